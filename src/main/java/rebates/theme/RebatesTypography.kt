/*
 * Declares the eighteen text styles the rebate UI reads, with the companion object acting as the
 * default set, so RebatesTypography.someStyle works even without a constructed instance.
 */
package rebates.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.TextStyle

@Immutable
interface RebatesTypography {
    val decoratorLabel: TextStyle
    val brandText: TextStyle
    val offerTitle: TextStyle
    val offerDescription: TextStyle
    val expirationLabel: TextStyle
    val rebateCountTitle: TextStyle
    val seeAllCtaLabel: TextStyle
    val rebateHeader: TextStyle
    val rebateDescription: TextStyle
    val decoratorTextStyle: TextStyle
    val brandTextStyle: TextStyle
    val descriptionTextStyle: TextStyle
    val rebateTitleTextStyle: TextStyle
    val rebateDescTextStyle: TextStyle
    val valueTextStyle: TextStyle
    val expirationTextStyle: TextStyle
    val paypalCtaTextStyle: TextStyle
    val rebateDetailsAlertTextStyle: TextStyle

    // Default typography, built from the default values of createTypography().
    companion object : RebatesTypography by createTypography()
}
