/*
 * Renders a product's price with localized labels, styles and replaceable content blocks. With no
 * details it falls back to a no-price placeholder. Otherwise the factory bundles every label,
 * style, formatter and callback into a ProductPriceData. That data, the modifiers and the content
 * lambdas then go to ProductPriceComposables.productPrice, which chooses what to draw.
 */
package app.banner

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import app.products.theme.ProductsTheme

import model2.ProductDetails
import model2.ValueLabel

/**
 * The default strings and styles are resolved from resources during composition, so they follow
 * the current locale and configuration. Callers can override any of them, and the default
 * priceFormatter simply delegates to ProductPriceComposables.formatPrice.
 */
@Composable
fun ProductPrice(
    productDetails: ProductDetails?,
    isAvailable: Boolean,
    primarySalePrefix: String = stringResource(StringIds.SALE),
    buyGetFormat: String = stringResource(StringIds.BUY_X_GET_Y_FREE),
    buySaveFormat: String = stringResource(StringIds.BUY_SAVE),
    secondarySalePrefix: String = stringResource(StringIds.EACH_WHEN_YOU_BUY),
    unitLabel: String = stringResource(StringIds.UNIT),
    unitLabelPlural: String = stringResource(StringIds.UNITS),
    regularLabel: String = stringResource(StringIds.REGULAR),
    promotionLabel: String = stringResource(StringIds.PROMO),
    unitMap: Map<String, String> = ProductPriceComposables.unitLabels,
    priceTextStyle: TextStyle = TextStyle(
        color = colorResource(ColorIds.PRICE_TEXT),
        textDecoration = TextDecoration.None
    ),
    unitTextStyle: TextStyle = TextStyle(color = colorResource(ColorIds.UNIT_TEXT)),
    priceFormatter: (ValueLabel?, String, String, Map<String, String>) -> String =
        { price, sb, unit, unitMap -> ProductPriceComposables.formatPrice(price, sb, unit, unitMap) },
    modifier: Modifier = Modifier,
    priceModifier: Modifier = Modifier,
    unitModifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    regularContent: @Composable (
        ProductPriceData,
        Modifier,
        Modifier,
    ) -> Unit = ProductPriceComposables.regularContent,
    promotionContent: @Composable (
        ProductPriceData,
        Modifier,
        Modifier,
        Modifier,
    ) -> Unit = ProductPriceComposables.promotionContent,
    secondaryPromotionContent: @Composable (
        ProductPriceData,
        Modifier,
        Modifier,
        Modifier,
    ) -> Unit = ProductPriceComposables.promotionContent,
) {
    // Resolved up front because both branches use them: the placeholder takes them directly and
    // the factory folds them into the price data.
    val unavailableText = stringResource(StringIds.PRICE_UNAVAILABLE)
    val selectAStoreText = stringResource(StringIds.SELECT_A_STORE)
    // A null product shows the placeholder, which receives isAvailable and the theme accent color;
    // the content lambdas and price styles are not used on this path.
    if (productDetails == null) {
        ProductCompactNoPrice(
            productAvailable = isAvailable,
            unavailableText = unavailableText,
            selectAStoreText = selectAStoreText,
            modifier = modifier,
            color = ProductsTheme.colors.accent
        )
    } else {
        val productPriceData = ProductPriceData.factory.fromUnified(
            product = productDetails,
            isAvailable = isAvailable,
            priceFormatter = priceFormatter,
            unitMap = unitMap,
            unavailableText = unavailableText,
            selectAStoreText = selectAStoreText,
            primarySalePrefix = primarySalePrefix,
            buyGetFormat = buyGetFormat,
            secondarySalePrefix = secondarySalePrefix,
            buySaveFormat = buySaveFormat,
            unitLabel = unitLabel,
            unitLabelPlural = unitLabelPlural,
            regularLabel = regularLabel,
            promotionLabel = promotionLabel,
            priceTextStyle = priceTextStyle,
            unitTextStyle = unitTextStyle,
            onClick = onClick
        )
        // The promotionContent parameter is handed over as tertiaryPromotionContent.
        // secondaryPromotionContent defaults to the same lambda, so both promotion kinds look
        // alike unless a caller supplies a different one.
        ProductPriceComposables.productPrice(
            data = productPriceData,
            modifier = modifier,
            priceModifier = priceModifier,
            unitModifier = unitModifier,
            regularContent = regularContent,
            tertiaryPromotionContent = promotionContent,
            secondaryPromotionContent = secondaryPromotionContent,
        )
    }
}
