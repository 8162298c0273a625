/*
 * Renders a PreviewProduct as a ProductCompactView inside a ComposeView-backed holder. Callbacks,
 * the expanded flag, the optional modifier and the composable slot lambdas are each kept in
 * Compose snapshot state, so a value written after the item is bound is picked up by the next
 * composition without rebinding. renderItem reads every value through its public getter and passes
 * them all to ProductCompactView, adding a fixed one-dp border whose colour comes from a resource.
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
import androidx.compose.ui.unit.dp
import model2.PreviewProduct
import model2.ScenarioEntry
import sysnify.com.luckyrelationshop.R

class DefaultComposeProductCompactViewHolder protected constructor(composeView: ComposeView) :
    ComposeViewHolder<PreviewProduct>(composeView) {
    /**
     * Held in mutableStateOf rather than a plain var so that replacing the handler recomposes
     * content that already read it; the default does nothing.
     */
    private var _onClick: (PreviewProduct) -> Unit by mutableStateOf({})
    /**
     * Null means no caller modifier; renderItem then substitutes the empty Modifier companion.
     */
    private var _modifier: Modifier? by mutableStateOf(null)
    private var _onSelectionChanged: (PreviewProduct, Boolean) -> Unit by mutableStateOf({ _, _ -> })
    /**
     * Feeds showDetails of the compact view; a new holder starts collapsed.
     */
    private var _expanded: Boolean by mutableStateOf(false)

    /**
     * Slot lambdas default to emitting nothing, so an unset slot adds no content instead of
     * failing.
     */
    private var _leading: @Composable (PreviewProduct) -> Unit by mutableStateOf({})
    private var _trailing: @Composable (PreviewProduct) -> Unit by mutableStateOf({})
    private var _header: @Composable (PreviewProduct) -> Unit by mutableStateOf({})
    private var _body: @Composable (PreviewProduct) -> Unit by mutableStateOf({})
    private var _footer: @Composable (PreviewProduct) -> Unit by mutableStateOf({})

    private var _itemContent: @Composable (ScenarioEntry) -> Unit by mutableStateOf({})
    private var _itemDetails: @Composable (ScenarioEntry) -> Unit by mutableStateOf({})
    /**
     * Receives the product and a Boolean; the default ignores both.
     */
    private var _itemAction: @Composable (PreviewProduct, Boolean) -> Unit by mutableStateOf({ _, _ -> })

    private var _background: @Composable (PreviewProduct) -> Unit by mutableStateOf({})

    val modifier: Modifier?
        get() = _modifier

    val onClick: (PreviewProduct) -> Unit
        get() = _onClick

    val onSelectionChanged: (PreviewProduct, Boolean) -> Unit
        get() = _onSelectionChanged

    val itemContent: @Composable (ScenarioEntry) -> Unit
        get() = _itemContent

    val body: @Composable (PreviewProduct) -> Unit
        get() = _body

    val header: @Composable (PreviewProduct) -> Unit
        get() = _header

    val footer: @Composable (PreviewProduct) -> Unit
        get() = _footer

    val itemAction: @Composable (PreviewProduct, Boolean) -> Unit
        get() = _itemAction

    val trailing: @Composable (PreviewProduct) -> Unit
        get() = _trailing

    val background: @Composable (PreviewProduct) -> Unit
        get() = _background

    val leading: @Composable (PreviewProduct) -> Unit
        get() = _leading

    val itemDetails: @Composable (ScenarioEntry) -> Unit
        get() = _itemDetails

    val isExpanded: Boolean
        get() = _expanded

    fun setOnClick(onClick: (PreviewProduct) -> Unit) {
        this._onClick = onClick
    }

    fun setOnSelectionChanged(onSelectionChanged: (PreviewProduct, Boolean) -> Unit) {
        this._onSelectionChanged = onSelectionChanged
    }

    /**
     * Because the flag is snapshot state, this write schedules recomposition of renderItem and
     * toggles details for the item already on screen.
     */
    fun setExpanded(expanded: Boolean) {
        this._expanded = expanded
    }

    @Composable
    override fun renderItem(item: PreviewProduct) {
        // Each argument is read through the getters during composition, which registers the state
        // reads so later setter calls recompose this call; colorResource resolves the border
        // colour in the current composition.
        ProductCompactView(
            productEntry = item,
            showDetails = isExpanded,
            onClick = onClick,
            onSelectionChanged = onSelectionChanged,
            leading = leading,
            trailing = trailing,
            body = body,
            header = header,
            footer = footer,
            itemContent = itemContent,
            itemDetails = itemDetails,
            itemAction = itemAction,
            background = background,
            modifier = modifier ?: Modifier,
            border = BorderStroke(1.dp, colorResource(R.color.product_compact_view_border)),
        )
    }
}
