package cashback.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import theme.SwiftlyTypography

/**
 * Returns a Cashback typography built from the given text styles. Every style that is not passed
 * falls back to the matching style of [SwiftlyCashbackTypography.Default].
 */
@Composable
internal fun createTypography(
    emailDescription: TextStyle = SwiftlyCashbackTypography.Default.cashbackEmailDescription,
    alertTextStyle: TextStyle = SwiftlyCashbackTypography.Default.cashbackAlertTextStyle,
    buttonTextStyle: TextStyle = SwiftlyCashbackTypography.Default.cashbackButtonTextStyle,
    balanceTextStyle: TextStyle = SwiftlyCashbackTypography.Default.cashbackBalanceBalanceTextStyle,
    balanceNotLinkedTextStyle: TextStyle = SwiftlyCashbackTypography.Default.cashbackBalanceNotLinkedTextStyle,
    balanceExpiringTextStyle: TextStyle = SwiftlyCashbackTypography.Default.cashbackBalanceExpiringTextStyle,
    balanceExpiringItemsTitleTextStyle: TextStyle = SwiftlyCashbackTypography.Default.cashbackBalanceExpiringItemsTitleTextStyle,
    balanceExpiringItemDateTextStyle: TextStyle = SwiftlyCashbackTypography.Default.cashbackBalanceExpiringItemDateTextStyle,
    balanceExpiringItemAmountTextStyle: TextStyle = SwiftlyCashbackTypography.Default.cashbackBalanceExpiringItemAmountTextStyle,
    balanceNoExpiringItemsTextStyle: TextStyle = SwiftlyCashbackTypography.Default.cashbackBalanceNoExpiringItemsTextStyle,
    sentDescriptionTextStyle: TextStyle = SwiftlyCashbackTypography.Default.cashbackSentDescriptionTextStyle,
): SwiftlyCashbackTypography =
  SwiftlyCashbackTypographyData(
      cashbackEmailDescription = emailDescription,
      cashbackAlertTextStyle = alertTextStyle,
      cashbackButtonTextStyle = buttonTextStyle,
      cashbackBalanceBalanceTextStyle = balanceTextStyle,
      cashbackBalanceNotLinkedTextStyle = balanceNotLinkedTextStyle,
      cashbackBalanceExpiringTextStyle = balanceExpiringTextStyle,
      cashbackBalanceExpiringItemsTitleTextStyle = balanceExpiringItemsTitleTextStyle,
      cashbackBalanceExpiringItemDateTextStyle = balanceExpiringItemDateTextStyle,
      cashbackBalanceExpiringItemAmountTextStyle = balanceExpiringItemAmountTextStyle,
      cashbackBalanceNoExpiringItemsTextStyle = balanceNoExpiringItemsTextStyle,
      cashbackSentDescriptionTextStyle = sentDescriptionTextStyle,
  )

/**
 * Creates the Cashback typography.
 *
 * To override any of the typography values, construct a [TextStyle] object that represents
 * the new style you want for each text and pass it in. Every style that is not passed is a copy
 * of a [SwiftlyTypography] style with the Cashback font size and weight.
 */
fun of(
    cashbackEmailDescription: TextStyle =
        SwiftlyTypography.body
            .copy(fontSize = 17.sp, fontWeight = FontWeight(400)),
    cashbackAlertTextStyle: TextStyle =
        SwiftlyTypography.title
            .copy(fontSize = 17.sp, fontWeight = FontWeight(510)),
    cashbackButtonTextStyle: TextStyle =
        SwiftlyTypography.body
            .copy(fontSize = 17.sp, fontWeight = FontWeight(700)),
    cashbackBalanceBalanceTextStyle: TextStyle =
        SwiftlyTypography.titleLarge
            .copy(fontSize = 34.sp, fontWeight = FontWeight.Bold),
    cashbackBalanceNotLinkedTextStyle: TextStyle =
        SwiftlyTypography.body
            .copy(fontSize = 17.sp, fontWeight = FontWeight(510)),
    cashbackBalanceExpiringTextStyle: TextStyle =
        SwiftlyTypography.caption
            .copy(fontSize = 12.sp, fontWeight = FontWeight(510)),
    cashbackBalanceExpiringItemsTitleTextStyle: TextStyle =
        SwiftlyTypography.title
            .copy(fontSize = 17.sp, fontWeight = FontWeight(700)),
    cashbackBalanceExpiringItemDateTextStyle: TextStyle =
        SwiftlyTypography.body
            .copy(fontSize = 17.sp, fontWeight = FontWeight(510)),
    cashbackBalanceExpiringItemAmountTextStyle: TextStyle =
        SwiftlyTypography.body
            .copy(fontSize = 17.sp, fontWeight = FontWeight(400)),
    cashbackBalanceNoExpiringItemsTextStyle: TextStyle =
        SwiftlyTypography.body
            .copy(fontSize = 17.sp, fontWeight = FontWeight(510)),
    cashbackSentDescriptionTextStyle: TextStyle =
        SwiftlyTypography.body
            .copy(fontSize = 17.sp, fontWeight = FontWeight(590)),
): SwiftlyCashbackTypography =
    SwiftlyCashbackTypographyData(
        cashbackEmailDescription = cashbackEmailDescription,
        cashbackAlertTextStyle = cashbackAlertTextStyle,
        cashbackButtonTextStyle = cashbackButtonTextStyle,
        cashbackBalanceBalanceTextStyle = cashbackBalanceBalanceTextStyle,
        cashbackBalanceNotLinkedTextStyle = cashbackBalanceNotLinkedTextStyle,
        cashbackBalanceExpiringTextStyle = cashbackBalanceExpiringTextStyle,
        cashbackBalanceExpiringItemsTitleTextStyle = cashbackBalanceExpiringItemsTitleTextStyle,
        cashbackBalanceExpiringItemDateTextStyle = cashbackBalanceExpiringItemDateTextStyle,
        cashbackBalanceExpiringItemAmountTextStyle = cashbackBalanceExpiringItemAmountTextStyle,
        cashbackBalanceNoExpiringItemsTextStyle = cashbackBalanceNoExpiringItemsTextStyle,
        cashbackSentDescriptionTextStyle = cashbackSentDescriptionTextStyle,
    )
