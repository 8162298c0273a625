package app.ui2

import q2.h_2

/** Holds the dimension values of the framework. */
internal class DimsData(
    override val bottomNavElevation: Float,
    override val bottomSheetElevation: Float,
    override val bottomSheetTopCornerRounding: Float,
    override val topAppBarElevation: Float,
    val topAppBarIconSize: Float,
    val topAppBarHorizontalPadding: Float,
    override val topAppBarVerticalPadding: Float,
    override val topAppBarMinHeight: Float,
    override val labeledImageWidth: Float,
    override val labeledImageHeight: Float,
    override val horizontalCollectionItemSpacing: Float,
    override val horizontalCollectionVerticalItemSpacing: Float,
    override val horizontalCollectionVerticalPadding: Float,
    override val indexItemHorizontalSpacing: Float,
    override val indexItemCardElevation: Float,
    override val keyTileBorderStroke: Float,
    override val keyTileElevation: Float,
    override val keyTileMinHeight: Float,
    override val keyTileCollectionSpacerWidth: Float,
    override val gridRowVerticalSpacing: Float,
    override val gridHorizontalSpacing: Float,
): FrameworkDims {

    /**
     * Equality covers all twenty-one values, including topAppBarIconSize and
     * topAppBarHorizontalPadding. Those two are declared without override, so code holding a
     * FrameworkDims cannot read them. Two instances that agree on every interface value but differ
     * in one of those two are unequal. Only another DimsData can be equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DimsData) return false

        // Checks stop at the first mismatch, so their order only affects how soon false is
        // returned. Each constructor field must appear here and in hashCode, or equal instances
        // could hash differently.
        if (!h_2.B(this.bottomNavElevation, other.bottomNavElevation)) return false
        if (!h_2.B(this.bottomSheetElevation, other.bottomSheetElevation)) return false
        if (!h_2.B(this.bottomSheetTopCornerRounding, other.bottomSheetTopCornerRounding)) return false
        if (!h_2.B(this.topAppBarElevation, other.topAppBarElevation)) return false
        if (!h_2.B(this.topAppBarIconSize, other.topAppBarIconSize)) return false
        if (!h_2.B(this.topAppBarHorizontalPadding, other.topAppBarHorizontalPadding)) return false
        if (!h_2.B(this.topAppBarVerticalPadding, other.topAppBarVerticalPadding)) return false
        if (!h_2.B(this.topAppBarMinHeight, other.topAppBarMinHeight)) return false
        if (!h_2.B(this.labeledImageWidth, other.labeledImageWidth)) return false
        if (!h_2.B(this.labeledImageHeight, other.labeledImageHeight)) return false
        if (!h_2.B(this.horizontalCollectionItemSpacing, other.horizontalCollectionItemSpacing)) return false
        if (!h_2.B(this.horizontalCollectionVerticalItemSpacing, other.horizontalCollectionVerticalItemSpacing)) return false
        if (!h_2.B(this.horizontalCollectionVerticalPadding, other.horizontalCollectionVerticalPadding)) return false
        if (!h_2.B(this.indexItemHorizontalSpacing, other.indexItemHorizontalSpacing)) return false
        if (!h_2.B(this.indexItemCardElevation, other.indexItemCardElevation)) return false
        if (!h_2.B(this.keyTileBorderStroke, other.keyTileBorderStroke)) return false
        if (!h_2.B(this.keyTileElevation, other.keyTileElevation)) return false
        if (!h_2.B(this.keyTileMinHeight, other.keyTileMinHeight)) return false
        if (!h_2.B(this.keyTileCollectionSpacerWidth, other.keyTileCollectionSpacerWidth)) return false
        if (!h_2.B(this.gridRowVerticalSpacing, other.gridRowVerticalSpacing)) return false
        if (!h_2.B( this.gridHorizontalSpacing, other.gridHorizontalSpacing)) return false

        return true
    }

    override fun hashCode(): Int {
        // Fields are folded in constructor order with multiplier 31, so reordering lines changes
        // the result. With per-field values 2 and 5 for the first two fields, the result after the
        // second step is 31 * 2 + 5 = 67. Int arithmetic wraps on overflow. The constructor lists
        // topAppBarVerticalPadding before topAppBarMinHeight, the reverse of FrameworkDims.
        // Positional callers must follow the constructor, and with every parameter a Float a swap
        // still compiles.
        var result = h_2.C(this.bottomNavElevation)
        result = 31 * result + h_2.C(this.bottomSheetElevation)
        result = 31 * result + h_2.C(this.bottomSheetTopCornerRounding)
        result = 31 * result + h_2.C(this.topAppBarElevation)
        result = 31 * result + h_2.C(this.topAppBarIconSize)
        result = 31 * result + h_2.C(this.topAppBarHorizontalPadding)
        result = 31 * result + h_2.C(this.topAppBarVerticalPadding)
        result = 31 * result + h_2.C(this.topAppBarMinHeight)
        result = 31 * result + h_2.C(this.labeledImageWidth)
        result = 31 * result + h_2.C(this.labeledImageHeight)
        result = 31 * result + h_2.C(this.horizontalCollectionItemSpacing)
        result = 31 * result + h_2.C(this.horizontalCollectionVerticalItemSpacing)
        result = 31 * result + h_2.C(this.horizontalCollectionVerticalPadding)
        result = 31 * result + h_2.C(this.indexItemHorizontalSpacing)
        result = 31 * result + h_2.C(this.indexItemCardElevation)
        result = 31 * result + h_2.C(this.keyTileBorderStroke)
        result = 31 * result + h_2.C(this.keyTileElevation)
        result = 31 * result + h_2.C(this.keyTileMinHeight)
        result = 31 * result + h_2.C(this.keyTileCollectionSpacerWidth)
        result = 31 * result + h_2.C(this.gridRowVerticalSpacing)
        result = 31 * result + h_2.C(this.gridHorizontalSpacing)

        return result
    }

    override fun toString(): String {
        // Labels are literal text, not taken from property names. Eight of them carry a prefix
        // absent from the property name, and renaming a property does not change its label.
        return "AcmeFrameworkDimsData(" +
                "bottomNavElevation=${h_2.D(this.bottomNavElevation)}," +
                " bottomSheetElevation=${h_2.D(this.bottomSheetElevation)}," +
                " bottomSheetTopCornerRounding=${h_2.D(this.bottomSheetTopCornerRounding)}," +
                " topAppBarElevation=${h_2.D(this.topAppBarElevation)}," +
                " topAppBarIconSize=${h_2.D(this.topAppBarIconSize)}," +
                " topAppBarHorizontalPadding=${h_2.D(this.topAppBarHorizontalPadding)}," +
                " topAppBarVerticalPadding=${h_2.D(this.topAppBarVerticalPadding)}," +
                " topAppBarMinHeight=${h_2.D(this.topAppBarMinHeight)}," +
                " acmeLabeledImageWidth=${h_2.D(this.labeledImageWidth)}," +
                " acmeLabeledImageHeight=${h_2.D(this.labeledImageHeight)}," +
                " horizontalCollectionItemSpacing=${h_2.D(this.horizontalCollectionItemSpacing)}," +
                " horizontalCollectionVerticalItemSpacing=${h_2.D(this.horizontalCollectionVerticalItemSpacing)}," +
                " horizontalCollectionVerticalPadding=${h_2.D(this.horizontalCollectionVerticalPadding)}," +
                " indexItemHorizontalSpacing=${h_2.D(this.indexItemHorizontalSpacing)}," +
                " indexItemCardElevation=${h_2.D(this.indexItemCardElevation)}," +
                " acmeKeyTileBorderStroke=${h_2.D(this.keyTileBorderStroke)}," +
                " acmeKeyTileElevation=${h_2.D(this.keyTileElevation)}," +
                " acmeKeyTileMinHeight=${h_2.D(this.keyTileMinHeight)}," +
                " acmeKeyTileCollectionSpacerWidth=${h_2.D(this.keyTileCollectionSpacerWidth)},"+
                " acmeGridRowVerticalSpacing=${h_2.D(this.gridRowVerticalSpacing)},"+
                " acmeGridHorizontalSpacing=${h_2.D(this.gridHorizontalSpacing)}" +
                ")"
    }
}
