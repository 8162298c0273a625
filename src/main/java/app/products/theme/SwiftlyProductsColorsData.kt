/*
 * Immutable holder of the four product colors, exposed through the ProductColors interface.
 */
package app.products.theme

import androidx.compose.ui.graphics.Color

internal data class SwiftlyProductsColorsData(
    override val prefixPriceColorText: Color,
    override val priceColorText: Color,
    override val eligibilityDetailsBackground: Color,
    override val eligibilityTextColor: Color,
) : ProductColors
