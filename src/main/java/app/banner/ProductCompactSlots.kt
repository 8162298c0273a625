/*
 * Maps three differently named sets of slots onto the shared compact product cards,
 * SwiftlyProductCompactComposable and SwiftlyProductCompactView. Each slot goes to the card
 * parameter it is wired to, not to the parameter with the matching name: in
 * ProductCompactComposable, for example, titleSlot fills productImage and imageSlot fills
 * productName. Slots that take a ScenarioEntry are wrapped so they run only when the product has a
 * scenario, and otherwise draw nothing. Beside the adapters sit small pieces the slots can use:
 * the name in the theme's name style, the first titled tag as a decorator on the price colour, and
 * the sale-date range. The remaining objects give colour and string resources constant names, so
 * the compact and banner views can refer to them.
 */
package app.banner

import androidx.compose.foundation.BorderStroke
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow
import app.products.theme.ProductsTheme
import model2.PreviewProduct
import model2.ScenarioEntry
import sysnify.com.luckyrelationshop.R

/** A compact product view's slot: what it draws for the product. */
typealias SlotContent = @Composable (PreviewProduct) -> Unit

/** The overlay slot also gets whether the product's store is selected. */
typealias OverlaySlotContent = @Composable (PreviewProduct, Boolean) -> Unit

/** The compact product card (SwiftlyProductCompactComposable), its slots as AndroidProductCompactViewHolder names them. */
@Composable
fun ProductCompactComposable(
    item: PreviewProduct,
    modifier: Modifier,
    onClick: (PreviewProduct) -> Unit,
    onToggle: ((PreviewProduct, Boolean) -> Unit)?,
    subtitleSlot: SlotContent?,
    titleSlot: SlotContent,
    priceSlot: SlotContent,
    badgeSlot: SlotContent,
    imageSlot: SlotContent,
    footerSlot: SlotContent,
    actionSlot: SlotContent,
    overlaySlot: OverlaySlotContent,
    expanded: Boolean,
    border: BorderStroke?,
) = SwiftlyProductCompactComposable(
    productSummary = item,
    enabled = expanded,
    onClick = onClick,
    onSecondaryDecoratorClick = onToggle,
    secondaryDecorator = subtitleSlot,
    productImage = titleSlot,
    decorator = priceSlot,
    productBrand = badgeSlot,
    productName = imageSlot,
    saleDates = actionSlot,
    price = overlaySlot,
    secondaryPrice = footerSlot,
    modifier = modifier,
    border = border,
)

/** The compact card as DefaultComposeProductCompactViewHolder fills it (SwiftlyProductCompactView). */
@Composable
fun ProductCompactView(
    productEntry: PreviewProduct,
    showDetails: Boolean,
    onClick: (PreviewProduct) -> Unit,
    onSelectionChanged: (PreviewProduct, Boolean) -> Unit,
    leading: @Composable (PreviewProduct) -> Unit,
    trailing: @Composable (PreviewProduct) -> Unit,
    body: @Composable (PreviewProduct) -> Unit,
    header: @Composable (PreviewProduct) -> Unit,
    footer: @Composable (PreviewProduct) -> Unit,
    itemContent: @Composable (ScenarioEntry) -> Unit,
    itemDetails: @Composable (ScenarioEntry) -> Unit,
    itemAction: @Composable (PreviewProduct, Boolean) -> Unit,
    background: @Composable (PreviewProduct) -> Unit,
    modifier: Modifier,
    border: BorderStroke,
) = SwiftlyProductCompactView(
    productSummary = productEntry,
    enabled = showDetails,
    onClick = onClick,
    onSecondaryDecoratorClick = onSelectionChanged,
    secondaryDecorator = trailing,
    productImage = leading,
    decorator = { background(it); header(it) },
    productBrand = body,
    productName = { it.scenario?.let { entry -> itemContent(entry) } },
    saleDates = { it.scenario?.let { entry -> itemDetails(entry) } },
    mainPrice = itemAction,
    footer = footer,
    modifier = modifier,
    border = border,
)

/** The compact card as ProductCompactViewHolder fills it (SwiftlyProductCompactView). */
@Composable
fun ProductCompactView(
    modifier: Modifier,
    product: PreviewProduct,
    isExpanded: Boolean,
    onClick: (PreviewProduct) -> Unit,
    onSelectionChanged: ((PreviewProduct, Boolean) -> Unit)?,
    subtitleContent: @Composable (PreviewProduct) -> Unit,
    priceContent: @Composable (PreviewProduct) -> Unit,
    imageContent: @Composable (PreviewProduct) -> Unit,
    footerContent: @Composable (PreviewProduct) -> Unit,
    actionContent: @Composable (PreviewProduct) -> Unit,
    headerContent: @Composable (ScenarioEntry) -> Unit,
    stateContent: @Composable (PreviewProduct, Boolean) -> Unit,
    titleContent: @Composable (PreviewProduct) -> Unit,
    pick: BorderStroke,
) = SwiftlyProductCompactView(
    productSummary = product,
    enabled = isExpanded,
    onClick = onClick,
    onSecondaryDecoratorClick = onSelectionChanged,
    secondaryDecorator = actionContent,
    productImage = imageContent,
    decorator = { it.scenario?.let { entry -> headerContent(entry) } },
    productBrand = subtitleContent,
    productName = titleContent,
    mainPrice = stateContent,
    secondaryPrice = { priceContent(it) },
    footer = footerContent,
    modifier = modifier,
    border = pick,
)

/** The product's name, at most [maxLines] lines. */
@Composable
fun ProductCompactName(
    product: PreviewProduct,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    maxLines: Int = 2,
) = Text(
    text = product.name,
    modifier = modifier,
    color = color,
    maxLines = maxLines,
    overflow = TextOverflow.Ellipsis,
    style = ProductsTheme.typography.productNameTextStyle,
)

/** The product's first tag, when it has a title, on the price colour. */
@Composable
fun ProductCompactDecorator(product: PreviewProduct, modifier: Modifier = Modifier) =
    ProductCompactDecorator(
        product.tags.firstNotNullOfOrNull { it.title }?.let { ProductsTheme.colors.priceColorText to it },
        modifier = modifier,
    )

/** The dates of the product's price scenario, when it has an end. */
@Composable
fun ProductCompactSaleDates(product: PreviewProduct) {
    // A product without a scenario, or a scenario without detail, returns here, so this slot stays
    // empty.
    val deal = product.scenario?.detail ?: return
    // The range shows only when there is an expiration, and a missing effective date becomes an
    // empty start. For example, effective "A" with expiration "B" gives "A - B", while a null
    // effective with "B" gives " - B".
    deal.expirationDateStr?.let { ProductCompactSaleDates("${deal.effectiveDateStr.orEmpty()} - $it") }
}

/** The product card's border colour. */
object ProductCardResources {
    /**
     * The getter is composable, so the colour is resolved from resources on each read and can only
     * be read during composition.
     */
    val border: Color
        @Composable get() = colorResource(R.color.product_compact_view_border)
}

/** The colours the compact views read by resource id. */
object ColorIds {
    /**
     * This is the same colour resource as ProductCardResources.border, kept as a raw id for
     * callers that resolve it themselves.
     */
    val TILE_BORDER: Int = R.color.product_compact_view_border
    val PRICE_TEXT: Int = R.color.price_normal
    val UNIT_TEXT: Int = R.color.product_price_unit_text
}

/** The texts the banner views read by resource id. */
object StringIds {
    /**
     * These are only ids, which callers turn into text themselves. SALE, BUY_X_GET_Y_FREE and
     * BUY_SAVE point at the same resources as BannerLabels' Sale, GetTextPercentText and PerKg, so
     * changing one of those strings changes both views.
     */
    val LIMITED: Int = R.string.product_eligibility_limited
    val SALE: Int = R.string.banner_sale
    val BUY_X_GET_Y_FREE: Int = R.string.banner_buy_get_free
    val BUY_SAVE: Int = R.string.banner_buy_save
    /**
     * This id points at the offers split-price format rather than a banner string, so it is shared
     * with the offers texts.
     */
    val EACH_WHEN_YOU_BUY: Int = R.string.offers_split_price_label_format
    val UNIT: Int = R.string.product_price_unit
    val UNITS: Int = R.string.product_price_units
    val REGULAR: Int = R.string.supertext
    val PROMO: Int = R.string.product_price_promo
    /**
     * This is the text shown in place of a price that is not available.
     */
    val PRICE_UNAVAILABLE: Int = R.string.banner_price_unavailable
    /**
     * This is the prompt shown to ask the user to choose a store.
     */
    val SELECT_A_STORE: Int = R.string.product_select_a_store
}
