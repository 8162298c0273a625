/*
 * Stores the thirteen colors as plain constructor properties implementing SwiftlyDealsColors;
 * because it is internal, code outside this module gets instances through the SwiftlyDealsColors
 * builders and sees them as the interface.
 */
package deals.theme

import androidx.compose.ui.graphics.Color

/**
 * As a data class, its equals, hashCode and copy cover all thirteen colors.
 */
internal data class SwiftlyDealsColorsData(
    override val headerTitleColor: Color,
    override val headerMessageColor: Color,
    override val productNameColor: Color,
    override val priceOfferColor: Color,
    override val expirationDateColor: Color,
    override val warningBackgroundColor: Color,
    override val headerBorderColor: Color,
    override val imageBorderColor: Color,
    override val selectedCategoryBackgroundColor: Color,
    override val unselectedCategoryTextColor: Color,
    override val selectedCategoryTextColor: Color,
    override val termsAndConditionsTextColor: Color,
    override val verificationSuccessSnackbarTextColor: Color
) : SwiftlyDealsColors
