package rebates.theme

import h1.e0_2

/**
 * dividerFill has no override, so it is not a member of RebatesColors and can be read only through
 * this class. It still counts in equals, hashCode and toString.
 */
internal class RebatesColorsData internal constructor(
    override val labelExpiringSoonBackground: Long,
    override val labelFeaturedBackground: Long,
    override val labelNewBackground: Long,
    override val border: Long,
    override val clipCtaFill: Long,
    val dividerFill: Long,
    override val cardBackground: Long,
    override val evbetixDividerColor: Long,
    override val clipCtaBorderColor: Long,
    override val clipCtaClippedBorderColor: Long,
    override val clipCtaRetryBorderColor: Long,
    override val detailsBackground: Long,
    override val detailsCardBackground: Long,
    override val detailsAlertContentColor: Long,
    override val clipCtaText: Long,
    override val clipCtaRetryButtonBackgroundColor: Long,
    override val clipCtaRetryButtonContentColor: Long,
    override val linkEmailStrokeColor: Long,
    override val linkEmailContentColor: Long,
    override val clippedCtaFill: Long,
    override val clippedCtaText: Long
) : RebatesColors {
    /**
     * Fields are checked in constructor order, and the method returns false at the first
     * difference.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The check is on the concrete class, so any other RebatesColors implementation with
        // identical colours compares unequal.
        if (other !is RebatesColorsData) return false
        // Colours are compared with e0_2.v, hashed with e0_2.B and printed with e0_2.C. A new
        // field needs all three in the same form, or equal instances may hash differently.
        if (!e0_2.v(labelExpiringSoonBackground, other.labelExpiringSoonBackground)) return false
        if (!e0_2.v(labelFeaturedBackground, other.labelFeaturedBackground)) return false
        if (!e0_2.v(labelNewBackground, other.labelNewBackground)) return false
        if (!e0_2.v(border, other.border)) return false
        if (!e0_2.v(clipCtaFill, other.clipCtaFill)) return false
        if (!e0_2.v(dividerFill, other.dividerFill)) return false
        if (!e0_2.v(cardBackground, other.cardBackground)) return false
        if (!e0_2.v(evbetixDividerColor, other.evbetixDividerColor)) return false
        if (!e0_2.v(clipCtaBorderColor, other.clipCtaBorderColor)) return false
        if (!e0_2.v(clipCtaClippedBorderColor, other.clipCtaClippedBorderColor)) return false
        if (!e0_2.v(clipCtaRetryBorderColor, other.clipCtaRetryBorderColor)) return false
        if (!e0_2.v(detailsBackground, other.detailsBackground)) return false
        if (!e0_2.v(detailsCardBackground, other.detailsCardBackground)) return false
        if (!e0_2.v(detailsAlertContentColor, other.detailsAlertContentColor)) return false
        if (!e0_2.v(clipCtaText, other.clipCtaText)) return false
        if (!e0_2.v(clipCtaRetryButtonBackgroundColor, other.clipCtaRetryButtonBackgroundColor)) {
            return false
        }
        if (!e0_2.v(clipCtaRetryButtonContentColor, other.clipCtaRetryButtonContentColor)) return false
        if (!e0_2.v(linkEmailStrokeColor, other.linkEmailStrokeColor)) return false
        if (!e0_2.v(linkEmailContentColor, other.linkEmailContentColor)) return false
        if (!e0_2.v(clippedCtaFill, other.clippedCtaFill)) return false
        if (!e0_2.v(clippedCtaText, other.clippedCtaText)) return false

        return true
    }

    override fun hashCode(): Int {
        // Fields are folded in declaration order as 31 * result plus the next field. Int overflow
        // wraps without error. Reordering lines changes every hash value but keeps it consistent
        // with equals.
        var result = e0_2.B(labelExpiringSoonBackground)
        result = (31 * result) + e0_2.B(labelFeaturedBackground)
        result = (31 * result) + e0_2.B(labelNewBackground)
        result = (31 * result) + e0_2.B(border)
        result = (31 * result) + e0_2.B(clipCtaFill)
        result = (31 * result) + e0_2.B(dividerFill)
        result = (31 * result) + e0_2.B(cardBackground)
        result = (31 * result) + e0_2.B(evbetixDividerColor)
        result = (31 * result) + e0_2.B(clipCtaBorderColor)
        result = (31 * result) + e0_2.B(clipCtaClippedBorderColor)
        result = (31 * result) + e0_2.B(clipCtaRetryBorderColor)
        result = (31 * result) + e0_2.B(detailsBackground)
        result = (31 * result) + e0_2.B(detailsCardBackground)
        result = (31 * result) + e0_2.B(detailsAlertContentColor)
        result = (31 * result) + e0_2.B(clipCtaText)
        result = (31 * result) + e0_2.B(clipCtaRetryButtonBackgroundColor)
        result = (31 * result) + e0_2.B(clipCtaRetryButtonContentColor)
        result = (31 * result) + e0_2.B(linkEmailStrokeColor)
        result = (31 * result) + e0_2.B(linkEmailContentColor)
        result = (31 * result) + e0_2.B(clippedCtaFill)
        result = (31 * result) + e0_2.B(clippedCtaText)
        return result
    }

    override fun toString(): String {
        // Some labels carry a rebate prefix and others do not. These strings are independent of
        // the property names, so renaming a property leaves them as they are.
        return "SwiftlyRebatesColorsData(" +
            "rebateLabelExpiringSoonBackground=${e0_2.C(labelExpiringSoonBackground)}, " +
            "rebateLabelFeaturedBackground=${e0_2.C(labelFeaturedBackground)}, " +
            "rebateLabelNewBackground=${e0_2.C(labelNewBackground)}, " +
            "rebateBorder=${e0_2.C(border)}, " +
            "rebateClipCtaFill=${e0_2.C(clipCtaFill)}, " +
            "rebateDividerFill=${e0_2.C(dividerFill)}, " +
            "rebateCardBackground=${e0_2.C(cardBackground)}, " +
            "evbetixDividerColor=${e0_2.C(evbetixDividerColor)}, " +
            "clipCtaBorderColor=${e0_2.C(clipCtaBorderColor)}, " +
            "clipCtaClippedBorderColor=${e0_2.C(clipCtaClippedBorderColor)}, " +
            "clipCtaRetryBorderColor=${e0_2.C(clipCtaRetryBorderColor)}, " +
            "rebateDetailsBackground=${e0_2.C(detailsBackground)}, " +
            "rebateDetailsCardBackground=${e0_2.C(detailsCardBackground)}, " +
            "rebateDetailsAlertContentColor=${e0_2.C(detailsAlertContentColor)}, " +
            "rebateClipCtaText=${e0_2.C(clipCtaText)}, " +
            "clipCtaRetryButtonBackgroundColor=${e0_2.C(clipCtaRetryButtonBackgroundColor)}, " +
            "clipCtaRetryButtonContentColor=${e0_2.C(clipCtaRetryButtonContentColor)}, " +
            "linkEmailStrokeColor=${e0_2.C(linkEmailStrokeColor)}, " +
            "linkEmailContentColor=${e0_2.C(linkEmailContentColor)}, " +
            "rebateClippedCtaFill=${e0_2.C(clippedCtaFill)}, " +
            "rebateClippedCtaText=${e0_2.C(clippedCtaText)}" +
            ")"
    }
}
