/*
 * Holds one TextStyle per Cashback text role as an immutable value behind
 * SwiftlyCashbackTypography; createTypography and of fill each field from a caller's style or a
 * default.
 */
package cashback.theme

import androidx.compose.ui.text.TextStyle

/**
 * As a data class, instances with equal styles compare equal, and copy can replace one style while
 * keeping the others.
 */
internal data class SwiftlyCashbackTypographyData(
    override val cashbackEmailDescription: TextStyle,
    override val cashbackAlertTextStyle: TextStyle,
    override val cashbackButtonTextStyle: TextStyle,
    override val cashbackBalanceBalanceTextStyle: TextStyle,
    override val cashbackBalanceNotLinkedTextStyle: TextStyle,
    override val cashbackBalanceExpiringTextStyle: TextStyle,
    override val cashbackBalanceExpiringItemsTitleTextStyle: TextStyle,
    override val cashbackBalanceExpiringItemDateTextStyle: TextStyle,
    override val cashbackBalanceExpiringItemAmountTextStyle: TextStyle,
    override val cashbackBalanceNoExpiringItemsTextStyle: TextStyle,
    override val cashbackSentDescriptionTextStyle: TextStyle,
) : SwiftlyCashbackTypography
