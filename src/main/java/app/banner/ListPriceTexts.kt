package app.banner

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import model2.ProductDetails
import model2.ValueLabel

/*
 * The compact price texts and the price as the shopping list's price rows (app.shoppinglist2's renderPrice) call them:
 * a primary text before a secondary one, each with its style, and the colour of a struck-out primary price (the
 * secondary text's colour slot; a single price is struck out nowhere).
 */

@Composable
fun ProductCompactPriceText(text: String, primaryTextStyle: TextStyle, primaryStrikethrough: Color?) =
    ProductCompactPriceText(price = text, textStyle = primaryTextStyle)

@Composable
fun ProductCompactSecondaryPriceText(primaryText: String, secondaryText: String, primaryStrikethrough: Color?, secondaryTextStyle: TextStyle) =
    ProductCompactSecondaryPriceText(prefix = primaryText, price = secondaryText, textStyle = secondaryTextStyle, color = primaryStrikethrough)

/**
 * A regular price: the product's base price through [priceFormatter] (with the product's sold-by and unit), after
 * [moreQ] where one is given; nothing while the price is hidden or the product has none. The buy texts belong to the
 * promotions, which the list's rows lay out themselves.
 */
@Composable
fun ProductPrice(
    product: ProductDetails?,
    isPriceVisible: Boolean,
    moreQ: String?,
    buyQuantityQ: String?,
    buyTitle: String,
    priceFormatter: (ValueLabel?, String, String, Map<String, String>) -> String,
    modifier: Modifier = Modifier,
) {
    if (product == null || !isPriceVisible) return
    ProductCompactPriceText(price = priceFormatter(product.baseInfo.price, product.soldBy, product.unit, emptyMap()), modifier = modifier, prefix = moreQ)
}
