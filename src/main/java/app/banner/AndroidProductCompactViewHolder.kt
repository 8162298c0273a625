/*
 * Holds a product tile's rendering settings as Compose snapshot state and draws the tile for a
 * bound PreviewProduct. Callers set the callbacks, modifier, expansion flag and the public slots.
 * renderItem reads every property on each composition and forwards it to ProductCompactComposable,
 * so changing any of them redraws the tile.
 */
package app.banner

import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import model2.PreviewProduct
import sysnify.com.luckyrelationshop.R

class AndroidProductCompactViewHolder(composeView: ComposeView) :
    ComposeViewHolder<PreviewProduct>(composeView) {

    /**
     * Passed straight through as the tile's expanded flag; assigning it triggers recomposition
     * because it is snapshot state.
     */
    var expanded by mutableStateOf(false)
    /**
     * Defaults to a no-op, so ProductCompactComposable always receives a non-null click handler.
     */
    var onClick: ((PreviewProduct) -> Unit) by mutableStateOf({ _: PreviewProduct -> })
    var onToggle: ((PreviewProduct, Boolean) -> Unit)? by mutableStateOf(null)
    /**
     * When this is null, renderItem passes the bare Modifier instead.
     */
    var modifier: Modifier? by mutableStateOf(null)
    var subtitleSlot: SlotContent? by mutableStateOf(null)
    /**
     * Slots with a private setter can only be changed inside this class; as written, titleSlot
     * draws ProductCompactImage while imageSlot draws ProductCompactName.
     */
    var titleSlot: SlotContent by mutableStateOf<SlotContent>({ ProductCompactImage(it) })
        private set
    var priceSlot: SlotContent by mutableStateOf<SlotContent>({ ProductCompactDecorator(it) })
        private set
    var badgeSlot: SlotContent by mutableStateOf<SlotContent>({
        ProductCompactBrand(it, TextStyle(color = colorResource(R.color.brand_text), fontWeight = FontWeight.Bold))
    })
        private set
    var imageSlot: SlotContent by mutableStateOf<SlotContent>({ ProductCompactName(it) })
        private set
    var footerSlot: SlotContent by mutableStateOf<SlotContent>({ renderBanner(productSummary = it) })
    var actionSlot: SlotContent by mutableStateOf<SlotContent>({ ProductCompactSaleDates(it) })
        private set
    /**
     * Ignores its second argument and draws nothing when the product has no scenario.
     */
    var overlaySlot: OverlaySlotContent by mutableStateOf<OverlaySlotContent>({ product, _ -> product.scenario?.ComposePriceText() })

    @Composable
    override fun renderItem(item: PreviewProduct) {
        ProductCompactComposable(
            item = item,
            modifier = this.modifier ?: Modifier,
            onClick = this.onClick,
            onToggle = this.onToggle,
            subtitleSlot = this.subtitleSlot,
            titleSlot = this.titleSlot,
            priceSlot = this.priceSlot,
            badgeSlot = this.badgeSlot,
            imageSlot = this.imageSlot,
            footerSlot = this.footerSlot,
            actionSlot = this.actionSlot,
            overlaySlot = this.overlaySlot,
            expanded = this.expanded,
            border = BorderStroke(1.dp, colorResource(ColorIds.TILE_BORDER))
        )
    }
}
