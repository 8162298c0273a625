package app.banner

import androidx.compose.foundation.BorderStroke
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import app.products.theme.ProductsTheme
import model2.PreviewProduct
import model2.ScenarioEntry

/** The drawable of the promotion icon a compact price banner shows (AndroidProductCompactFenlaLor). */
val PromotionIcon = SemanticsPropertyKey<Int>("PromotionIcon")
var SemanticsPropertyReceiver.promotionIcon by PromotionIcon

/** The price colours of the compact views: the price text's, the products theme's. */
object PriceColors {
    @Composable
    fun priceColor(): Color = ProductsTheme.colors.priceColorText
}

val LocalPriceColors = staticCompositionLocalOf { PriceColors }

/** A compact view's price when its product has none: [text] in [color], read out as [description]. */
@Composable
fun ProductCompactMissingPrice(enabled: Boolean, text: String, description: String, color: Color) =
    Text(text = text, modifier = Modifier.semantics { contentDescription = description }, color = if (enabled) color else color.copy(alpha = 0.5f))

/** The product's name in [textStyle] over the products theme's name style, at most two lines. */
@Composable
fun ProductCompactName(product: PreviewProduct, textStyle: TextStyle) = Text(
    text = product.name,
    maxLines = 2,
    overflow = TextOverflow.Ellipsis,
    style = ProductsTheme.typography.productNameTextStyle.merge(textStyle),
)

/** The compact card as AndroidProductCompactView fills it (SwiftlyProductCompactView): its slots in the card's order. */
@Composable
fun ProductCompactView(
    productSummary: PreviewProduct,
    enabled: Boolean,
    primaryColor: Color,
    secondaryColor: Color,
    onClick: (PreviewProduct) -> Unit,
    onStateChanged: ((PreviewProduct, Boolean) -> Unit)?,
    headerSlot: (@Composable (PreviewProduct) -> Unit)?,
    imageSlot: @Composable (PreviewProduct) -> Unit,
    dateSlot: @Composable (PreviewProduct) -> Unit,
    nameSlot: @Composable (PreviewProduct) -> Unit,
    brandSlot: @Composable (PreviewProduct) -> Unit,
    decoratorSlot: @Composable (ScenarioEntry) -> Unit,
    priceSlot: @Composable (PreviewProduct, Boolean) -> Unit,
    secondaryPriceSlot: @Composable (ScenarioEntry) -> Unit,
    trailingSlot: @Composable (PreviewProduct) -> Unit,
    modifier: Modifier,
    border: BorderStroke,
) = SwiftlyProductCompactComposable(
    productSummary = productSummary,
    enabled = enabled,
    color = primaryColor,
    contentColor = secondaryColor,
    onClick = onClick,
    onSecondaryDecoratorClick = onStateChanged,
    secondaryDecorator = trailingSlot,
    productImage = imageSlot,
    decorator = { product -> headerSlot?.invoke(product); product.scenario?.let { decoratorSlot(it) } },
    productBrand = brandSlot,
    productName = nameSlot,
    saleDates = dateSlot,
    price = priceSlot,
    secondaryPrice = { product -> product.scenario?.let { secondaryPriceSlot(it) } },
    modifier = modifier,
    border = border,
)
