package cashback.theme

import androidx.compose.ui.text.TextStyle

/**
 * The cashback screens' text styles. It is also the [Typography] that CashbackTheme provides: each
 * general style is the cashback style of the same role.
 */
interface SwiftlyCashbackTypography : Typography {
    val cashbackEmailDescription: TextStyle
    val cashbackAlertTextStyle: TextStyle
    val cashbackButtonTextStyle: TextStyle
    val cashbackBalanceBalanceTextStyle: TextStyle
    val cashbackBalanceNotLinkedTextStyle: TextStyle
    val cashbackBalanceExpiringTextStyle: TextStyle
    val cashbackBalanceExpiringItemsTitleTextStyle: TextStyle
    val cashbackBalanceExpiringItemDateTextStyle: TextStyle
    val cashbackBalanceExpiringItemAmountTextStyle: TextStyle
    val cashbackBalanceNoExpiringItemsTextStyle: TextStyle
    val cashbackSentDescriptionTextStyle: TextStyle

    override val displayLarge: TextStyle get() = cashbackBalanceBalanceTextStyle
    override val displayMedium: TextStyle get() = cashbackBalanceExpiringItemsTitleTextStyle
    override val displaySmall: TextStyle get() = cashbackAlertTextStyle
    override val headlineLarge: TextStyle get() = cashbackBalanceBalanceTextStyle
    override val headlineMedium: TextStyle get() = cashbackBalanceExpiringItemsTitleTextStyle
    override val headlineSmall: TextStyle get() = cashbackAlertTextStyle
    override val titleLarge: TextStyle get() = cashbackBalanceExpiringItemsTitleTextStyle
    override val bodyLarge: TextStyle get() = cashbackEmailDescription
    override val bodyMedium: TextStyle get() = cashbackBalanceExpiringItemAmountTextStyle
    override val labelLarge: TextStyle get() = cashbackButtonTextStyle
    override val labelSmall: TextStyle get() = cashbackBalanceExpiringTextStyle

    /** The default cashback styles, from [of]'s defaults. */
    companion object Default : SwiftlyCashbackTypography by of()
}

/** The default cashback typography as the general [Typography]. */
internal fun cashbackTypographyOf(): Typography = of()
