/*
 * Draws a PreviewProduct as a compact product card inside a ComposeView-backed holder. Each
 * setting (expansion, click and selection callbacks, modifier and eight composable slots) is held
 * in Compose mutable state. Assigning any of them after the item is bound recomposes renderItem
 * with the new value. renderItem passes them all to ProductCompactView.
 */
package app.banner

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import model2.PreviewProduct
import model2.ScenarioEntry

class ProductCompactViewHolder(composeView: ComposeView) : ComposeViewHolder<PreviewProduct>(composeView) {

    // state for managing product card expansion status
    var isExpanded by mutableStateOf(false)

    // callback for handling product card clicks
    var onClick by mutableStateOf<(PreviewProduct) -> Unit>({})

    // modifier for the product card; Modifier is used when it is null
    var modifier: Modifier? by mutableStateOf(Modifier)

    // callback for selection changes
    var onSelectionChanged by mutableStateOf<((PreviewProduct, Boolean) -> Unit)?>({ _, _ -> })

    /**
     * Every slot starts as a lambda that draws nothing, so a caller only has to assign the slots
     * it wants filled.
     */
    var imageContent: @Composable (PreviewProduct) -> Unit by mutableStateOf({ _ -> })
    var priceContent: @Composable (PreviewProduct) -> Unit by mutableStateOf({ _ -> })
    var titleContent: @Composable (PreviewProduct) -> Unit by mutableStateOf({ _ -> })
    /**
     * Unlike the other slots, this one also gets a Boolean alongside the product.
     */
    var stateContent: @Composable (PreviewProduct, Boolean) -> Unit by mutableStateOf({ _, _ -> })
    var subtitleContent: @Composable (PreviewProduct) -> Unit by mutableStateOf({ _ -> })
    /**
     * Gets a ScenarioEntry rather than the bound product.
     */
    var headerContent: @Composable (ScenarioEntry) -> Unit by mutableStateOf({ _ -> })
    var actionContent: @Composable (PreviewProduct) -> Unit by mutableStateOf({ _ -> })
    var footerContent: @Composable (PreviewProduct) -> Unit by mutableStateOf({ _ -> })

    @Composable
    override fun renderItem(
        item: PreviewProduct
    ) {
        // The border is always 1dp wide, and its colour is read from ProductCardResources each
        // time this composes.
        ProductCompactView(
            modifier = modifier ?: Modifier,
            product = item,
            isExpanded = isExpanded,
            onClick = onClick,
            onSelectionChanged = onSelectionChanged,
            subtitleContent = subtitleContent,
            priceContent = priceContent,
            imageContent = imageContent,
            footerContent = footerContent,
            actionContent = actionContent,
            headerContent = headerContent,
            stateContent = stateContent,
            titleContent = titleContent,
            pick = BorderStroke(1.dp, ProductCardResources.border)
        )
    }
}
