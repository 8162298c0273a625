/*
 * Immutable bundle of twenty-one Compose Dp sizes for elevations, paddings, spacings and minimum
 * sizes. Equality is by value, so two instances with the same sizes are equal and hash alike.
 * Nineteen properties implement FrameworkDims, whose companion exposes them by forwarding to an
 * instance from createDims. topAppBarIconSize and topAppBarHorizontalPadding lack override and are
 * reachable only through a DimsData reference. equals, hashCode and toString all walk the
 * twenty-one properties in constructor order, so a new constructor property must join all three.
 */
package app.ui2

import androidx.compose.ui.unit.Dp

/** Holds the dimension values of the framework. */
internal class DimsData(
    override val bottomNavElevation: Dp,
    override val bottomSheetElevation: Dp,
    override val bottomSheetTopCornerRounding: Dp,
    override val topAppBarElevation: Dp,
    val topAppBarIconSize: Dp,
    val topAppBarHorizontalPadding: Dp,
    override val topAppBarVerticalPadding: Dp,
    override val topAppBarMinHeight: Dp,
    override val labeledImageWidth: Dp,
    override val labeledImageHeight: Dp,
    override val horizontalCollectionItemSpacing: Dp,
    override val horizontalCollectionVerticalItemSpacing: Dp,
    override val horizontalCollectionVerticalPadding: Dp,
    override val indexItemHorizontalSpacing: Dp,
    override val indexItemCardElevation: Dp,
    override val keyTileBorderStroke: Dp,
    override val keyTileElevation: Dp,
    override val keyTileMinHeight: Dp,
    override val keyTileCollectionSpacerWidth: Dp,
    override val gridRowVerticalSpacing: Dp,
    override val gridHorizontalSpacing: Dp,
): FrameworkDims {

    /**
     * Equality holds only between DimsData instances whose twenty-one sizes all match. A different
     * FrameworkDims implementation with the same numbers is still unequal because of the type
     * check.
     */
    override fun equals(other: Any?): Boolean {
        // The identity check returns at once when an object is compared with itself.
        if (this === other) return true
        // This check also rejects null, since null is not a DimsData.
        if (other !is DimsData) return false

        // Checks run field by field and return at the first mismatch, so one call makes at most
        // twenty-one Dp comparisons.
        if (this.bottomNavElevation != other.bottomNavElevation) return false
        if (this.bottomSheetElevation != other.bottomSheetElevation) return false
        if (this.bottomSheetTopCornerRounding != other.bottomSheetTopCornerRounding) return false
        if (this.topAppBarElevation != other.topAppBarElevation) return false
        // The two sizes outside FrameworkDims still take part in equality. Instances that agree on
        // every interface value but differ here are unequal.
        if (this.topAppBarIconSize != other.topAppBarIconSize) return false
        if (this.topAppBarHorizontalPadding != other.topAppBarHorizontalPadding) return false
        if (this.topAppBarVerticalPadding != other.topAppBarVerticalPadding) return false
        if (this.topAppBarMinHeight != other.topAppBarMinHeight) return false
        if (this.labeledImageWidth != other.labeledImageWidth) return false
        if (this.labeledImageHeight != other.labeledImageHeight) return false
        if (this.horizontalCollectionItemSpacing != other.horizontalCollectionItemSpacing) return false
        if (this.horizontalCollectionVerticalItemSpacing != other.horizontalCollectionVerticalItemSpacing) return false
        if (this.horizontalCollectionVerticalPadding != other.horizontalCollectionVerticalPadding) return false
        if (this.indexItemHorizontalSpacing != other.indexItemHorizontalSpacing) return false
        if (this.indexItemCardElevation != other.indexItemCardElevation) return false
        if (this.keyTileBorderStroke != other.keyTileBorderStroke) return false
        if (this.keyTileElevation != other.keyTileElevation) return false
        if (this.keyTileMinHeight != other.keyTileMinHeight) return false
        if (this.keyTileCollectionSpacerWidth != other.keyTileCollectionSpacerWidth) return false
        if (this.gridRowVerticalSpacing != other.gridRowVerticalSpacing) return false
        // This is the last field checked, so reaching the return below means every size matched.
        if (this.gridHorizontalSpacing != other.gridHorizontalSpacing) return false

        return true
    }

    /**
     * Folds the twenty-one sizes with the 31 multiplier in the same order that equals checks them,
     * so equal instances always hash equally. The Int product wraps silently on overflow. For
     * example, if the first three hashes were 1, 0 and 2, the result goes 1, then 31 * 1 + 0 = 31,
     * then 31 * 31 + 2 = 963.
     */
    override fun hashCode(): Int {
        // The seed is the first size's hash, with no multiplier applied.
        var result = this.bottomNavElevation.hashCode()
        result = 31 * result + this.bottomSheetElevation.hashCode()
        result = 31 * result + this.bottomSheetTopCornerRounding.hashCode()
        result = 31 * result + this.topAppBarElevation.hashCode()
        result = 31 * result + this.topAppBarIconSize.hashCode()
        result = 31 * result + this.topAppBarHorizontalPadding.hashCode()
        result = 31 * result + this.topAppBarVerticalPadding.hashCode()
        result = 31 * result + this.topAppBarMinHeight.hashCode()
        result = 31 * result + this.labeledImageWidth.hashCode()
        result = 31 * result + this.labeledImageHeight.hashCode()
        result = 31 * result + this.horizontalCollectionItemSpacing.hashCode()
        result = 31 * result + this.horizontalCollectionVerticalItemSpacing.hashCode()
        result = 31 * result + this.horizontalCollectionVerticalPadding.hashCode()
        result = 31 * result + this.indexItemHorizontalSpacing.hashCode()
        result = 31 * result + this.indexItemCardElevation.hashCode()
        result = 31 * result + this.keyTileBorderStroke.hashCode()
        result = 31 * result + this.keyTileElevation.hashCode()
        result = 31 * result + this.keyTileMinHeight.hashCode()
        result = 31 * result + this.keyTileCollectionSpacerWidth.hashCode()
        result = 31 * result + this.gridRowVerticalSpacing.hashCode()
        result = 31 * result + this.gridHorizontalSpacing.hashCode()

        return result
    }

    /**
     * Prints every size in constructor order for debugging. The class label and several field
     * labels differ from the Kotlin names by a prefix, so search logs by the printed label.
     */
    override fun toString(): String {
        return "AcmeFrameworkDimsData(" +
                "bottomNavElevation=${this.bottomNavElevation}," +
                " bottomSheetElevation=${this.bottomSheetElevation}," +
                " bottomSheetTopCornerRounding=${this.bottomSheetTopCornerRounding}," +
                " topAppBarElevation=${this.topAppBarElevation}," +
                " topAppBarIconSize=${this.topAppBarIconSize}," +
                " topAppBarHorizontalPadding=${this.topAppBarHorizontalPadding}," +
                " topAppBarVerticalPadding=${this.topAppBarVerticalPadding}," +
                " topAppBarMinHeight=${this.topAppBarMinHeight}," +
                " acmeLabeledImageWidth=${this.labeledImageWidth}," +
                " acmeLabeledImageHeight=${this.labeledImageHeight}," +
                " horizontalCollectionItemSpacing=${this.horizontalCollectionItemSpacing}," +
                " horizontalCollectionVerticalItemSpacing=${this.horizontalCollectionVerticalItemSpacing}," +
                " horizontalCollectionVerticalPadding=${this.horizontalCollectionVerticalPadding}," +
                " indexItemHorizontalSpacing=${this.indexItemHorizontalSpacing}," +
                " indexItemCardElevation=${this.indexItemCardElevation}," +
                " acmeKeyTileBorderStroke=${this.keyTileBorderStroke}," +
                " acmeKeyTileElevation=${this.keyTileElevation}," +
                " acmeKeyTileMinHeight=${this.keyTileMinHeight}," +
                " acmeKeyTileCollectionSpacerWidth=${this.keyTileCollectionSpacerWidth},"+
                " acmeGridRowVerticalSpacing=${this.gridRowVerticalSpacing},"+
                " acmeGridHorizontalSpacing=${this.gridHorizontalSpacing}" +
                ")"
    }
}
