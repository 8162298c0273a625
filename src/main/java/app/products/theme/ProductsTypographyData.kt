/*
 * Holds one immutable value for each ProductsTypography style. Both factories build it with named
 * arguments, because its constructor order differs from the interface's property order.
 */
package app.products.theme

import androidx.compose.ui.text.TextStyle

/**
 * As a data class, two instances with equal styles compare equal.
 */
internal data class ProductsTypographyData(
    override val productSecondaryPriceTextStyle: TextStyle,
    override val productPrimaryPriceTextStyle: TextStyle,
    override val productSecondaryPricePrefixTextStyle: TextStyle,
    override val productPrimaryPricePrefixTextStyle: TextStyle,
    override val productNameTextStyle: TextStyle,
    override val productBrandTextStyle: TextStyle,
    override val productsBannerTextStyle: TextStyle,
    override val productDecoratorTextStyle: TextStyle,
    override val productEligibilityTextStyle: TextStyle,
    override val productEligibilityTitleTextStyle: TextStyle,
) : ProductsTypography
