/*
 * Builds a CashbackColors palette during composition, with each color either passed in by the
 * caller or filled in from a default. Ten defaults read the current SwiftlyTheme colors (primary,
 * error, success, alertBackground, outline), so they follow the enclosing theme. The other six
 * come from the fixed CashbackColors.defaults.
 */
package cashback.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import theme.SwiftlyTheme

/**
 * A default expression runs only when its argument is omitted, and it runs on each call. Passing
 * only cashbackSentIconColor, for example, changes the sent icon alone, while the other nine
 * theme-linked colors still track SwiftlyTheme.
 */
@Composable
fun SwiftlyCashbackColors(
    cashbackLoadingButtonBackgroundColor: Color = SwiftlyTheme.colors.primary,
    cashbackLoadingButtonContentColor: Color = CashbackColors.defaults.cashbackLoadingButtonContentColor,
    cashbackLoadingButtonDisabledBackgroundColor: Color = CashbackColors.defaults.cashbackLoadingButtonDisabledBackgroundColor,
    cashbackLoadingButtonDisabledContentColor: Color = CashbackColors.defaults.cashbackLoadingButtonDisabledContentColor,
    cashbackErrorButtonBackgroundColor: Color = CashbackColors.defaults.cashbackErrorButtonBackgroundColor,
    cashbackErrorButtonContentColor: Color = SwiftlyTheme.colors.error,
    cashbackErrorButtonDisabledBackgroundColor: Color = CashbackColors.defaults.cashbackErrorButtonDisabledBackgroundColor,
    cashbackErrorButtonDisabledContentColor: Color = CashbackColors.defaults.cashbackErrorButtonDisabledContentColor,
    cashbackErrorButtonStrokeColor: Color = SwiftlyTheme.colors.error,
    cashbackAlertSuccessContentColor: Color = SwiftlyTheme.colors.success,
    cashbackAlertErrorContentColor: Color = SwiftlyTheme.colors.error,
    cashbackAlertBackgroundColor: Color = SwiftlyTheme.colors.alertBackground,
    cashbackLoadingProgressIndicatorColor: Color = SwiftlyTheme.colors.primary,
    cashbackBalanceNotLinkedStrokeColor: Color = SwiftlyTheme.colors.outline,
    cashbackBalanceNotLinkedContentColor: Color = SwiftlyTheme.colors.primary,
    cashbackSentIconColor: Color = SwiftlyTheme.colors.primary
): CashbackColors {
    // Each call builds a new CashbackColorsData. Because that class compares by value, two calls
    // with the same colors give equal objects.
    return CashbackColorsData(
        cashbackLoadingButtonBackgroundColor = cashbackLoadingButtonBackgroundColor,
        cashbackLoadingButtonContentColor = cashbackLoadingButtonContentColor,
        cashbackLoadingButtonDisabledBackgroundColor = cashbackLoadingButtonDisabledBackgroundColor,
        cashbackLoadingButtonDisabledContentColor = cashbackLoadingButtonDisabledContentColor,
        cashbackErrorButtonBackgroundColor = cashbackErrorButtonBackgroundColor,
        cashbackErrorButtonContentColor = cashbackErrorButtonContentColor,
        cashbackErrorButtonDisabledBackgroundColor = cashbackErrorButtonDisabledBackgroundColor,
        cashbackErrorButtonDisabledContentColor = cashbackErrorButtonDisabledContentColor,
        cashbackErrorButtonStrokeColor = cashbackErrorButtonStrokeColor,
        cashbackAlertSuccessContentColor = cashbackAlertSuccessContentColor,
        cashbackAlertErrorContentColor = cashbackAlertErrorContentColor,
        cashbackAlertBackgroundColor = cashbackAlertBackgroundColor,
        cashbackLoadingProgressIndicatorColor = cashbackLoadingProgressIndicatorColor,
        cashbackBalanceNotLinkedStrokeColor = cashbackBalanceNotLinkedStrokeColor,
        cashbackBalanceNotLinkedContentColor = cashbackBalanceNotLinkedContentColor,
        cashbackSentIconColor = cashbackSentIconColor
    )
}
