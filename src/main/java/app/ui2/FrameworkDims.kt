package app.ui2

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
        override val bottomNavElevation: Float
            get() = dims.bottomNavElevation

        override val bottomSheetElevation: Float
            get() = dims.bottomSheetElevation

        override val bottomSheetTopCornerRounding: Float
            get() = dims.bottomSheetTopCornerRounding

        override val topAppBarElevation: Float
            get() = dims.topAppBarElevation

        override val topAppBarMinHeight: Float
            get() = dims.topAppBarMinHeight

        override val topAppBarVerticalPadding: Float
            get() = dims.topAppBarVerticalPadding

        override val labeledImageWidth: Float
            get() = dims.labeledImageWidth

        override val labeledImageHeight: Float
            get() = dims.labeledImageHeight

        override val horizontalCollectionItemSpacing: Float
            get() = dims.horizontalCollectionItemSpacing

        override val horizontalCollectionVerticalItemSpacing: Float
            get() = dims.horizontalCollectionVerticalItemSpacing

        override val horizontalCollectionVerticalPadding: Float
            get() = dims.horizontalCollectionVerticalPadding

        override val indexItemHorizontalSpacing: Float
            get() = dims.indexItemHorizontalSpacing

        override val indexItemCardElevation: Float
            get() = dims.indexItemCardElevation

        override val keyTileBorderStroke: Float
            get() = dims.keyTileBorderStroke

        override val keyTileElevation: Float
            get() = dims.keyTileElevation

        override val keyTileMinHeight: Float
            get() = dims.keyTileMinHeight

        override val keyTileCollectionSpacerWidth: Float
            get() = dims.keyTileCollectionSpacerWidth

        override val gridRowVerticalSpacing: Float
            get() = dims.gridRowVerticalSpacing

        override val gridHorizontalSpacing: Float
            get() = dims.gridHorizontalSpacing
    }

    /** Elevation of the bottom navigation. */
    val bottomNavElevation: Float

    /** Elevation of a bottom sheet. */
    val bottomSheetElevation: Float

    /** Corner rounding at the top of a bottom sheet. */
    val bottomSheetTopCornerRounding: Float

    /** Elevation of the top app bar. */
    val topAppBarElevation: Float

    /** Minimum height of the top app bar. */
    val topAppBarMinHeight: Float

    /** Vertical padding of the content inside the top app bar. */
    val topAppBarVerticalPadding: Float

    /** Width of a labeled image. */
    val labeledImageWidth: Float

    /** Height of a labeled image. */
    val labeledImageHeight: Float

    /** Horizontal spacing between items in a horizontal collection. */
    val horizontalCollectionItemSpacing: Float

    /** Vertical spacing between items in a horizontal collection. */
    val horizontalCollectionVerticalItemSpacing: Float

    /** Vertical padding of a horizontal collection. */
    val horizontalCollectionVerticalPadding: Float

    /** Horizontal spacing between index items. */
    val indexItemHorizontalSpacing: Float

    /** The elevation of the card of an index item. */
    val indexItemCardElevation: Float

    /** The thickness of the border stroke around a key tile. */
    val keyTileBorderStroke: Float

    /** The elevation of a key tile. */
    val keyTileElevation: Float

    /** The minimum height of a key tile. */
    val keyTileMinHeight: Float

    /** The width of the spacer after a collection of key tiles. */
    val keyTileCollectionSpacerWidth: Float

    /** The vertical spacing between rows of a grid. */
    val gridRowVerticalSpacing: Float

    /** The horizontal spacing between columns of a grid. */
    val gridHorizontalSpacing: Float

}
