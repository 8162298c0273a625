/*
 * Builds ProductsTypography values in two ways. createProductsTypography needs no composition and
 * derives its styles only from AppTypography.Default, while rememberProductsTypography is
 * composable and layers theme colors and AppTheme typography over DEFAULT. Both fill the same
 * internal data class field by field.
 */
package app.products.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import ui.theme.AppTheme
import ui.theme.AppTypography

/**
 * The price-related defaults are all copies of the button style that differ only in weight: the
 * two prices and the eligibility title are Bold, and the two prefixes are Normal. Eligibility text
 * is finePrint made Bold, and the rest use heading or finePrint styles unchanged. Because it reads
 * no composition locals, it can run at class initialization, which is how DEFAULT is built.
 */
fun createProductsTypography(
    productSecondaryPriceTextStyle: TextStyle =
        AppTypography.Default.button.copy(
            fontWeight = FontWeight.Bold,
        ),
    productPrimaryPriceTextStyle: TextStyle =
        AppTypography.Default.button.copy(
            fontWeight = FontWeight.Bold,
        ),
    productNameTextStyle: TextStyle = AppTypography.Default.heading1,
    productSecondaryPricePrefixTextStyle: TextStyle =
        AppTypography.Default.button.copy(
            fontWeight = FontWeight.Normal,
        ),
    productPrimaryPricePrefixTextStyle: TextStyle =
        AppTypography.Default.button.copy(
            fontWeight = FontWeight.Normal,
        ),
    productBrandTextStyle: TextStyle = AppTypography.Default.heading3,
    productsBannerTextStyle: TextStyle = AppTypography.Default.heading3,
    productDecoratorTextStyle: TextStyle = AppTypography.Default.finePrint,
    productEligibilityTextStyle: TextStyle =
        AppTypography.Default.finePrint.copy(
            fontWeight = FontWeight.Bold,
        ),
    productEligibilityTitleTextStyle: TextStyle =
        AppTypography.Default.button.copy(
            fontWeight = FontWeight.Bold,
        ),
): ProductsTypography = ProductsTypographyData(
    productSecondaryPriceTextStyle = productSecondaryPriceTextStyle,
    productPrimaryPriceTextStyle = productPrimaryPriceTextStyle,
    productNameTextStyle = productNameTextStyle,
    productSecondaryPricePrefixTextStyle = productSecondaryPricePrefixTextStyle,
    productPrimaryPricePrefixTextStyle = productPrimaryPricePrefixTextStyle,
    productBrandTextStyle = productBrandTextStyle,
    productsBannerTextStyle = productsBannerTextStyle,
    productDecoratorTextStyle = productDecoratorTextStyle,
    productEligibilityTextStyle = productEligibilityTextStyle,
    productEligibilityTitleTextStyle = productEligibilityTitleTextStyle,
)

/**
 * Its defaults read ProductsTheme.colors and AppTheme.typography, so it must be called inside a
 * composition, and it builds a new instance on each call. Prices keep DEFAULT's Bold button style
 * but take productMediumGray, and prefixes keep Normal but take productDark. For example, a
 * primary price differs from DEFAULT only in color. The name style comes from
 * AppTheme.typography.heading1 rather than the fixed AppTypography.Default, so it follows the
 * current app theme.
 */
@Composable
fun rememberProductsTypography(
    productSecondaryPriceTextStyle: TextStyle =
        ProductsTypography.DEFAULT.productSecondaryPriceTextStyle.copy(
            color = ProductsTheme.colors.productMediumGray,
        ),
    productPrimaryPriceTextStyle: TextStyle =
        ProductsTypography.DEFAULT.productPrimaryPriceTextStyle.copy(
            color = ProductsTheme.colors.productMediumGray,
        ),
    productSecondaryPricePrefixTextStyle: TextStyle =
        ProductsTypography.DEFAULT.productSecondaryPricePrefixTextStyle.copy(
            color = ProductsTheme.colors.productDark,
        ),
    productPrimaryPricePrefixTextStyle: TextStyle =
        ProductsTypography.DEFAULT.productPrimaryPricePrefixTextStyle.copy(
            color = ProductsTheme.colors.productDark,
        ),
    productNameTextStyle: TextStyle = AppTheme.typography.heading1,
    productBrandTextStyle: TextStyle = AppTypography.Default.heading3,
    productsBannerTextStyle: TextStyle = AppTypography.Default.heading3,
    productDecoratorTextStyle: TextStyle = AppTypography.Default.finePrint,
    productEligibilityTextStyle: TextStyle = ProductsTypography.DEFAULT.productEligibilityTextStyle,
    productEligibilityTitleTextStyle: TextStyle = ProductsTypography.DEFAULT.productEligibilityTitleTextStyle,
): ProductsTypography {
    // Brand, banner and decorator defaults match DEFAULT's, and the eligibility styles are taken
    // straight from it. So by default only prices, prefixes and name can differ.
    return ProductsTypographyData(
        productSecondaryPriceTextStyle = productSecondaryPriceTextStyle,
        productPrimaryPriceTextStyle = productPrimaryPriceTextStyle,
        productSecondaryPricePrefixTextStyle = productSecondaryPricePrefixTextStyle,
        productPrimaryPricePrefixTextStyle = productPrimaryPricePrefixTextStyle,
        productNameTextStyle = productNameTextStyle,
        productBrandTextStyle = productBrandTextStyle,
        productsBannerTextStyle = productsBannerTextStyle,
        productDecoratorTextStyle = productDecoratorTextStyle,
        productEligibilityTextStyle = productEligibilityTextStyle,
        productEligibilityTitleTextStyle = productEligibilityTitleTextStyle,
    )
}
