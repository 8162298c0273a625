/*
 * Holds one concrete palette of twenty-one rebate colours and gives it value semantics by hand,
 * the same way RebateDimensionsData does for sizes. Every field except dividerFill overrides a
 * member of RebatesColors. dividerFill is a plain property of this class, so it can only be read
 * through a RebatesColorsData reference, yet it still takes part in equality, hashing and
 * printing. composeRebatesColors builds instances with named arguments, so the constructor's order
 * matters only to positional callers.
 */
package rebates.theme

import androidx.compose.ui.graphics.Color

/**
 * Instances with the same colour in every slot are equal however they were built, so rebuilding
 * the palette from unchanged theme colours yields an equal object.
 */
internal class RebatesColorsData internal constructor(
    override val labelExpiringSoonBackground: Color,
    override val labelFeaturedBackground: Color,
    override val labelNewBackground: Color,
    override val border: Color,
    override val clipCtaFill: Color,
    val dividerFill: Color,
    override val cardBackground: Color,
    override val evbetixDividerColor: Color,
    override val clipCtaBorderColor: Color,
    override val clipCtaClippedBorderColor: Color,
    override val clipCtaRetryBorderColor: Color,
    override val detailsBackground: Color,
    override val detailsCardBackground: Color,
    override val detailsAlertContentColor: Color,
    override val clipCtaText: Color,
    override val clipCtaRetryButtonBackgroundColor: Color,
    override val clipCtaRetryButtonContentColor: Color,
    override val linkEmailStrokeColor: Color,
    override val linkEmailContentColor: Color,
    override val clippedCtaFill: Color,
    override val clippedCtaText: Color
) : RebatesColors {
    /**
     * Returns false at the first colour that differs. Any object that is not a RebatesColorsData
     * is unequal, including another RebatesColors implementation with identical colours.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RebatesColorsData) return false
        // Colours are compared, hashed and printed as Color values. A new
        // field needs all three in the same form, or equal instances may hash differently.
        if (labelExpiringSoonBackground != other.labelExpiringSoonBackground) return false
        if (labelFeaturedBackground != other.labelFeaturedBackground) return false
        if (labelNewBackground != other.labelNewBackground) return false
        if (border != other.border) return false
        if (clipCtaFill != other.clipCtaFill) return false
        // dividerFill is compared even though RebatesColors does not expose it, so two palettes
        // that look identical through the interface can still be unequal.
        if (dividerFill != other.dividerFill) return false
        if (cardBackground != other.cardBackground) return false
        if (evbetixDividerColor != other.evbetixDividerColor) return false
        if (clipCtaBorderColor != other.clipCtaBorderColor) return false
        if (clipCtaClippedBorderColor != other.clipCtaClippedBorderColor) return false
        if (clipCtaRetryBorderColor != other.clipCtaRetryBorderColor) return false
        if (detailsBackground != other.detailsBackground) return false
        if (detailsCardBackground != other.detailsCardBackground) return false
        if (detailsAlertContentColor != other.detailsAlertContentColor) return false
        if (clipCtaText != other.clipCtaText) return false
        if (clipCtaRetryButtonBackgroundColor != other.clipCtaRetryButtonBackgroundColor) {
            return false
        }
        if (clipCtaRetryButtonContentColor != other.clipCtaRetryButtonContentColor) return false
        if (linkEmailStrokeColor != other.linkEmailStrokeColor) return false
        if (linkEmailContentColor != other.linkEmailContentColor) return false
        if (clippedCtaFill != other.clippedCtaFill) return false
        if (clippedCtaText != other.clippedCtaText) return false

        return true
    }

    /**
     * Folds all twenty-one colour hashes with multiplier 31, in the same order equals uses. With
     * three colours hashing to a, b and c the result is 31*(31*a + b) + c. Int overflow simply
     * wraps.
     */
    override fun hashCode(): Int {
        var result = labelExpiringSoonBackground.hashCode()
        result = (31 * result) + labelFeaturedBackground.hashCode()
        result = (31 * result) + labelNewBackground.hashCode()
        result = (31 * result) + border.hashCode()
        result = (31 * result) + clipCtaFill.hashCode()
        // dividerFill is hashed here just as it is compared in equals. Dropping it from only one
        // of the two would let equal palettes hash differently.
        result = (31 * result) + dividerFill.hashCode()
        result = (31 * result) + cardBackground.hashCode()
        result = (31 * result) + evbetixDividerColor.hashCode()
        result = (31 * result) + clipCtaBorderColor.hashCode()
        result = (31 * result) + clipCtaClippedBorderColor.hashCode()
        result = (31 * result) + clipCtaRetryBorderColor.hashCode()
        result = (31 * result) + detailsBackground.hashCode()
        result = (31 * result) + detailsCardBackground.hashCode()
        result = (31 * result) + detailsAlertContentColor.hashCode()
        result = (31 * result) + clipCtaText.hashCode()
        result = (31 * result) + clipCtaRetryButtonBackgroundColor.hashCode()
        result = (31 * result) + clipCtaRetryButtonContentColor.hashCode()
        result = (31 * result) + linkEmailStrokeColor.hashCode()
        result = (31 * result) + linkEmailContentColor.hashCode()
        result = (31 * result) + clippedCtaFill.hashCode()
        result = (31 * result) + clippedCtaText.hashCode()
        return result
    }

    /**
     * The labels are not uniform. Thirteen carry a rebate prefix, while eight print under their
     * Kotlin names: the evbetix divider, the three clip CTA borders, the two retry button colours
     * and the two link email colours. The class label also differs from the class name.
     */
    override fun toString(): String {
        return "SwiftlyRebatesColorsData(" +
            "rebateLabelExpiringSoonBackground=$labelExpiringSoonBackground, " +
            "rebateLabelFeaturedBackground=$labelFeaturedBackground, " +
            "rebateLabelNewBackground=$labelNewBackground, " +
            "rebateBorder=$border, " +
            "rebateClipCtaFill=$clipCtaFill, " +
            "rebateDividerFill=$dividerFill, " +
            "rebateCardBackground=$cardBackground, " +
            "evbetixDividerColor=$evbetixDividerColor, " +
            "clipCtaBorderColor=$clipCtaBorderColor, " +
            "clipCtaClippedBorderColor=$clipCtaClippedBorderColor, " +
            "clipCtaRetryBorderColor=$clipCtaRetryBorderColor, " +
            "rebateDetailsBackground=$detailsBackground, " +
            "rebateDetailsCardBackground=$detailsCardBackground, " +
            "rebateDetailsAlertContentColor=$detailsAlertContentColor, " +
            "rebateClipCtaText=$clipCtaText, " +
            "clipCtaRetryButtonBackgroundColor=$clipCtaRetryButtonBackgroundColor, " +
            "clipCtaRetryButtonContentColor=$clipCtaRetryButtonContentColor, " +
            "linkEmailStrokeColor=$linkEmailStrokeColor, " +
            "linkEmailContentColor=$linkEmailContentColor, " +
            "rebateClippedCtaFill=$clippedCtaFill, " +
            "rebateClippedCtaText=$clippedCtaText" +
            ")"
    }
}
