/*
 * Declares the set of text styles that product UI reads. The companion object DEFAULT is itself a
 * ProductsTypography and forwards every property to one instance created when the companion is
 * first initialized.
 */
package app.products.theme

import androidx.compose.ui.text.TextStyle

interface ProductsTypography {
    val productNameTextStyle: TextStyle
    val productPrimaryPriceTextStyle: TextStyle
    val productSecondaryPriceTextStyle: TextStyle
    val productEligibilityTitleTextStyle: TextStyle
    val productDecoratorTextStyle: TextStyle
    val productEligibilityTextStyle: TextStyle
    val productSecondaryPricePrefixTextStyle: TextStyle
    val productPrimaryPricePrefixTextStyle: TextStyle
    val productsBannerTextStyle: TextStyle
    val productBrandTextStyle: TextStyle

    // Default typography, built from the non-composable factory with all default styles.
    companion object DEFAULT : ProductsTypography by createProductsTypography()
}
