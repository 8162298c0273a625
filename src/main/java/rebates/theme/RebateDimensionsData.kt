/*
 * Holds one concrete set of rebate dimensions and gives it value semantics by hand: two instances
 * with the same thirteen values are equal, hash alike and print alike. The constructor is
 * internal, and the factories in RebateDimensionsKt.kt are the only callers shown. equals,
 * hashCode and toString each walk the fields in declaration order, so a field added to the
 * constructor has to be added to all three.
 */
package rebates.theme

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Internal, so code outside the module sees only the RebateDimensions interface and builds
 * instances through the factories.
 */
internal class RebateDimensionsData internal constructor(
    override val shapeCornerRadius: Dp,
    override val shapeNotchRadius: Dp,
    override val shapeBorder: Dp,
    override val aspectRatio: Float,
    override val elevation: Dp,
    override val topSectionPadding: PaddingValues,
    override val bottomSectionPadding: PaddingValues,
    override val countHeaderPadding: PaddingValues,
    override val detailsAlertIconSize: Dp,
    override val detailsAlertIconPaddingValues: PaddingValues,
    override val detailsAlertTextPaddingValues: PaddingValues,
    override val detailsAlertPaddingValues: PaddingValues,
    override val detailsLinkEmailPaddingValues: PaddingValues
) : RebateDimensions {
    /**
     * Checks identity first and then the concrete type. A RebateDimensionsData therefore never
     * equals another RebateDimensions implementation, including the DefaultDimensions companion,
     * even when every value matches.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RebateDimensionsData) return false
        if (shapeCornerRadius != other.shapeCornerRadius) return false
        if (shapeNotchRadius != other.shapeNotchRadius) return false
        if (shapeBorder != other.shapeBorder) return false
        // aspectRatio uses boxed Float equality, unlike the other Float fields, which go through
        // Dp equality. Under it NaN equals NaN, and 0.0f differs from -0.0f.
        if (!aspectRatio.equals(other.aspectRatio)) return false
        if (elevation != other.elevation) return false
        // Calls PaddingValues.equals directly. Neither side is nullable, so this gives the same
        // result as the != form used for the Dp fields.
        if (!topSectionPadding.equals(other.topSectionPadding)) return false
        if (!bottomSectionPadding.equals(other.bottomSectionPadding)) return false
        if (!countHeaderPadding.equals(other.countHeaderPadding)) return false
        if (detailsAlertIconSize != other.detailsAlertIconSize) return false
        if (!detailsAlertIconPaddingValues.equals(other.detailsAlertIconPaddingValues)) return false
        if (!detailsAlertTextPaddingValues.equals(other.detailsAlertTextPaddingValues)) return false
        if (!detailsAlertPaddingValues.equals(other.detailsAlertPaddingValues)) return false
        if (!detailsLinkEmailPaddingValues.equals(other.detailsLinkEmailPaddingValues)) return false

        return true
    }

    /**
     * Folds the same thirteen fields that equals checks, in the same order, with multiplier 31, so
     * equal instances hash alike. With two fields hashing to h1 and h2 the result is 31*h1 + h2.
     * Int overflow wraps silently and the result is still a usable hash.
     */
    override fun hashCode(): Int {
        var result = shapeCornerRadius.hashCode()
        result = (31 * result) + shapeNotchRadius.hashCode()
        result = (31 * result) + shapeBorder.hashCode()
        // Float.hashCode is based on the float's bit pattern, matching the boxed Float equals used
        // for aspectRatio above.
        result = (31 * result) + aspectRatio.hashCode()
        result = (31 * result) + elevation.hashCode()
        result = (31 * result) + topSectionPadding.hashCode()
        result = (31 * result) + bottomSectionPadding.hashCode()
        result = (31 * result) + countHeaderPadding.hashCode()
        result = (31 * result) + detailsAlertIconSize.hashCode()
        result = (31 * result) + detailsAlertIconPaddingValues.hashCode()
        result = (31 * result) + detailsAlertTextPaddingValues.hashCode()
        result = (31 * result) + detailsAlertPaddingValues.hashCode()
        result = (31 * result) + detailsLinkEmailPaddingValues.hashCode()
        return result
    }

    /**
     * Prints each field as label=value in declaration order. Both the class label and the field
     * labels, which add a rebate prefix, differ from the Kotlin names, so logs must be searched by
     * the printed text.
     */
    override fun toString(): String {
        return "SwiftlyRebateDimensionsData(" +
            "rebateShapeCornerRadius=$shapeCornerRadius, " +
            "rebateShapeNotchRadius=$shapeNotchRadius, " +
            "rebateShapeBorder=$shapeBorder, " +
            "rebateAspectRatio=$aspectRatio, " +
            "rebateElevation=$elevation, " +
            "rebateTopSectionPadding=$topSectionPadding, " +
            "rebateBottomSectionPadding=$bottomSectionPadding, " +
            "rebateCountHeaderPadding=$countHeaderPadding, " +
            "rebateDetailsAlertIconSize=$detailsAlertIconSize, " +
            "rebateDetailsAlertIconPaddingValues=$detailsAlertIconPaddingValues, " +
            "rebateDetailsAlertTextPaddingValues=$detailsAlertTextPaddingValues, " +
            "rebateDetailsAlertPaddingValues=$detailsAlertPaddingValues, " +
            "rebateDetailsLinkEmailPaddingValues=$detailsLinkEmailPaddingValues" +
            ")"
    }
}
