package cashback.theme

import androidx.compose.ui.graphics.Color
import theme.SwiftlyColors

/**
 * Color slots for cashback screens. The shown implementation is CashbackColorsData, which compares
 * by value, so equal slot sets compare equal.
 */
interface CashbackColors {
    /** Primary color for cashback sections background/button */
    val cashbackLoadingButtonBackgroundColor: Color
    /** Color for filled button texts */
    val cashbackLoadingButtonContentColor: Color
    /** Primary color for cashback sections background/button when disabled */
    val cashbackLoadingButtonDisabledBackgroundColor: Color
    /** Color for disabled button texts */
    val cashbackLoadingButtonDisabledContentColor: Color
    /** Primary color for cashback sections background/button when errors happened */
    val cashbackErrorButtonBackgroundColor: Color
    /** Color for error button texts */
    val cashbackErrorButtonContentColor: Color
    /** Background color for error button when disabled */
    val cashbackErrorButtonDisabledBackgroundColor: Color
    /** Color for error button texts when disabled */
    val cashbackErrorButtonDisabledContentColor: Color
    /** Color for error button stroke/border */
    val cashbackErrorButtonStrokeColor: Color
    /** Color for alert texts on success */
    val cashbackAlertSuccessContentColor: Color
    /** Color for alert texts on errors */
    val cashbackAlertErrorContentColor: Color
    /** Color for alert background */
    val cashbackAlertBackgroundColor: Color
    /** Color for progress indicator */
    val cashbackLoadingProgressIndicatorColor: Color
    /** Color for balance not linked section border/stroke */
    val cashbackBalanceNotLinkedStrokeColor: Color
    /** Color for balance not linked section texts */
    val cashbackBalanceNotLinkedContentColor: Color
    /** Color for sent icon on balance section */
    val cashbackSentIconColor: Color

    companion object {
        /**
         * Private, so it is only reached through defaults. Several slots are fixed ARGB literals
         * and the rest come from SwiftlyColors.defaults, so none of these values follow
         * SwiftlyTheme. SwiftlyCashbackColors is the factory that reads the theme.
         */
        private fun create(
            cashbackLoadingButtonBackgroundColor: Color = Color(0xFF046630),
            cashbackLoadingButtonContentColor: Color = SwiftlyColors.defaults.buttonContent,
            cashbackLoadingButtonDisabledBackgroundColor: Color = SwiftlyColors.defaults.disabledBackground,
            cashbackLoadingButtonDisabledContentColor: Color = SwiftlyColors.defaults.disabledContent,
            cashbackErrorButtonBackgroundColor: Color = Color(0xFFF7FAF8),
            cashbackErrorButtonContentColor: Color = Color(0xFFB70034),
            cashbackErrorButtonDisabledBackgroundColor: Color = SwiftlyColors.defaults.disabledBackground,
            cashbackErrorButtonDisabledContentColor: Color = SwiftlyColors.defaults.disabledContent,
            cashbackErrorButtonStrokeColor: Color = Color(0xFFB70034),
            cashbackAlertSuccessContentColor: Color = Color(0xFF046630),
            cashbackAlertErrorContentColor: Color = Color(0xFFB5000E),
            cashbackAlertBackgroundColor: Color = SwiftlyColors.defaults.alertBackground,
            cashbackLoadingProgressIndicatorColor: Color = Color(0xFF046630),
            cashbackBalanceNotLinkedStrokeColor: Color = Color(0xFFD7DADB),
            cashbackBalanceNotLinkedContentColor: Color = Color(0xFF005E8E),
            cashbackSentIconColor: Color = Color(0xFF046630),
        ): CashbackColors = CashbackColorsData(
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
            cashbackSentIconColor = cashbackSentIconColor,
        )

        /**
         * Built on first read and then reused. LazyThreadSafetyMode.NONE does no locking and gives
         * no guarantee if two threads read it for the first time at once, so the first read must
         * not race.
         */
        val defaults: CashbackColors by lazy(LazyThreadSafetyMode.NONE) { create() }
    }
}
