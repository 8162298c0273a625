package app.ui2

import androidx.compose.ui.unit.Dp

/**
 *  Dimension values used by the framework
 */
interface FrameworkDims {

    /** Companion that delegates every value to the [FrameworkDims] returned by [createDims]. */
    companion object : FrameworkDims {

        /**
         * This is evaluated once, when the companion is first used, and is never re-read. Every
         * getter below reads this same instance, so its values stay fixed afterwards. Because the
         * companion itself implements FrameworkDims, the name FrameworkDims can be passed wherever
         * an instance is expected.
         */
        private val dims = createDims()

        /**
         * Every property declared in the interface needs a delegating override here. The companion
         * is a concrete object, so a missing override fails to compile. Each getter reads through
         * to dims on every access.
         */
        override val bottomNavElevation: Dp
            get() = dims.bottomNavElevation

        override val bottomSheetElevation: Dp
            get() = dims.bottomSheetElevation

        override val bottomSheetTopCornerRounding: Dp
            get() = dims.bottomSheetTopCornerRounding

        override val topAppBarElevation: Dp
            get() = dims.topAppBarElevation

        override val topAppBarMinHeight: Dp
            get() = dims.topAppBarMinHeight

        override val topAppBarVerticalPadding: Dp
            get() = dims.topAppBarVerticalPadding

        override val labeledImageWidth: Dp
            get() = dims.labeledImageWidth

        override val labeledImageHeight: Dp
            get() = dims.labeledImageHeight

        override val horizontalCollectionItemSpacing: Dp
            get() = dims.horizontalCollectionItemSpacing

        override val horizontalCollectionVerticalItemSpacing: Dp
            get() = dims.horizontalCollectionVerticalItemSpacing

        override val horizontalCollectionVerticalPadding: Dp
            get() = dims.horizontalCollectionVerticalPadding

        override val indexItemHorizontalSpacing: Dp
            get() = dims.indexItemHorizontalSpacing

        override val indexItemCardElevation: Dp
            get() = dims.indexItemCardElevation

        override val keyTileBorderStroke: Dp
            get() = dims.keyTileBorderStroke

        override val keyTileElevation: Dp
            get() = dims.keyTileElevation

        override val keyTileMinHeight: Dp
            get() = dims.keyTileMinHeight

        override val keyTileCollectionSpacerWidth: Dp
            get() = dims.keyTileCollectionSpacerWidth

        override val gridRowVerticalSpacing: Dp
            get() = dims.gridRowVerticalSpacing

        override val gridHorizontalSpacing: Dp
            get() = dims.gridHorizontalSpacing
    }

    /** Elevation of the bottom navigation. */
    val bottomNavElevation: Dp

    /** Elevation of a bottom sheet. */
    val bottomSheetElevation: Dp

    /** Corner rounding at the top of a bottom sheet. */
    val bottomSheetTopCornerRounding: Dp

    /** Elevation of the top app bar. */
    val topAppBarElevation: Dp

    /** Minimum height of the top app bar. */
    val topAppBarMinHeight: Dp

    /** Vertical padding of the content inside the top app bar. */
    val topAppBarVerticalPadding: Dp

    /** Width of a labeled image. */
    val labeledImageWidth: Dp

    /** Height of a labeled image. */
    val labeledImageHeight: Dp

    /** Horizontal spacing between items in a horizontal collection. */
    val horizontalCollectionItemSpacing: Dp

    /** Vertical spacing between items in a horizontal collection. */
    val horizontalCollectionVerticalItemSpacing: Dp

    /** Vertical padding of a horizontal collection. */
    val horizontalCollectionVerticalPadding: Dp

    /** Horizontal spacing between index items. */
    val indexItemHorizontalSpacing: Dp

    /** The elevation of the card of an index item. */
    val indexItemCardElevation: Dp

    /** The thickness of the border stroke around a key tile. */
    val keyTileBorderStroke: Dp

    /** The elevation of a key tile. */
    val keyTileElevation: Dp

    /** The minimum height of a key tile. */
    val keyTileMinHeight: Dp

    /** The width of the spacer after a collection of key tiles. */
    val keyTileCollectionSpacerWidth: Dp

    /** The vertical spacing between rows of a grid. */
    val gridRowVerticalSpacing: Dp

    /** The horizontal spacing between columns of a grid. */
    val gridHorizontalSpacing: Dp

}
