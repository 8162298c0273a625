/*
 * Declares the colour slots of the rebate cards, clip buttons and details screen, and one fixed
 * set as defaults. @Immutable lets Compose treat an instance as unchanging, so an implementation
 * must not alter its values after creation.
 */
package rebates.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/** Colours of the rebate cards, their clip buttons and the rebate details. */
@Immutable
interface RebatesColors {
    val labelExpiringSoonBackground: Color
    val labelFeaturedBackground: Color
    val labelNewBackground: Color
    val border: Color
    val clipCtaFill: Color
    val cardBackground: Color
    val evbetixDividerColor: Color
    val clipCtaBorderColor: Color
    val clipCtaClippedBorderColor: Color
    val clipCtaRetryBorderColor: Color
    val detailsBackground: Color
    val detailsCardBackground: Color
    val detailsAlertContentColor: Color
    val clipCtaText: Color
    val clipCtaRetryButtonBackgroundColor: Color
    val clipCtaRetryButtonContentColor: Color
    val linkEmailStrokeColor: Color
    val linkEmailContentColor: Color
    val clippedCtaFill: Color
    val clippedCtaText: Color

    /** The fixed colours, for use outside composition and as the theme-free defaults. */
    companion object DefaultColors {
        /**
         * All values are opaque ARGB, and several recur. 0xFF046630 fills the new label and the
         * clip button and also borders the button. 0xFFB70034 serves the expiring label, the retry
         * border, the alert content and the retry content. 0xFFD7DADB serves the border, the
         * divider and the email stroke. Changing one look means changing each slot that shares it.
         * dividerFill has no matching property here, so defaults, typed as RebatesColors, can't
         * expose it.
         */
        val defaults: RebatesColors = RebatesColorsData(
            labelExpiringSoonBackground = Color(0xFFB70034),
            labelFeaturedBackground = Color(0xFF005E8E),
            labelNewBackground = Color(0xFF046630),
            border = Color(0xFFD7DADB),
            clipCtaFill = Color(0xFF046630),
            dividerFill = Color(0xFFD7DADB),
            cardBackground = Color.White,
            evbetixDividerColor = Color(0xFFD7DADB),
            clipCtaBorderColor = Color(0xFF046630),
            clipCtaClippedBorderColor = Color(0xFF8A8A8A),
            clipCtaRetryBorderColor = Color(0xFFB70034),
            detailsBackground = Color(0xFFEFEFEF),
            detailsCardBackground = Color.White,
            detailsAlertContentColor = Color(0xFFB70034),
            clipCtaText = Color.White,
            clipCtaRetryButtonBackgroundColor = Color.White,
            clipCtaRetryButtonContentColor = Color(0xFFB70034),
            linkEmailStrokeColor = Color(0xFFD7DADB),
            linkEmailContentColor = Color(0xFF005E8E),
            clippedCtaFill = Color(0xFFDCDCDC),
            clippedCtaText = Color(0xFF232323),
        )
    }
}
