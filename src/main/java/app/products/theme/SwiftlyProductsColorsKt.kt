/*
 * Builds the product color set for Compose and lets callers override any single color.
 */
package app.products.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Each default builds a full palette and takes one field from it. In system dark theme it uses
 * ProductColors.light(); otherwise it uses ProductColors.dark(). An explicit argument skips that
 * choice.
 */
@Composable internal fun rememberSwiftlyProductsColors(
    prefixPriceColorText: Color = (if (isSystemInDarkTheme()) ProductColors.light() else ProductColors.dark()).prefixPriceColorText,
    priceColorText: Color = (if (isSystemInDarkTheme()) ProductColors.light() else ProductColors.dark()).priceColorText,
    eligibilityDetailsBackground: Color = (if (isSystemInDarkTheme()) ProductColors.light() else ProductColors.dark()).eligibilityDetailsBackground,
    eligibilityTextColor: Color = (if (isSystemInDarkTheme()) ProductColors.light() else ProductColors.dark()).eligibilityTextColor,
): ProductColors = SwiftlyProductsColorsData(
    prefixPriceColorText = prefixPriceColorText,
    priceColorText = priceColorText,
    eligibilityDetailsBackground = eligibilityDetailsBackground,
    eligibilityTextColor = eligibilityTextColor,
)
