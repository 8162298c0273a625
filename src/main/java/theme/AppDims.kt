package theme

import q2.h_2

/**
 * Only these ten sizes are shared by every AppDims; strokeWidth stays on DefaultAppDims.
 */
interface AppDims {

    // The companion itself serves the default dimensions.
    companion object : AppDims {
        /**
         * Built once, the first time the companion is used, from the createDims defaults, e.g.
         * iconSize 32 and buttonMinHeight 48. Later createDims calls never change it.
         */
        private val dims: AppDims =
            createDims()

        override val buttonCornerRounding: h_2
            get() = dims.buttonCornerRounding
        override val iconSize: h_2
            get() = dims.iconSize
        override val modalCornerRounding: h_2
            get() = dims.modalCornerRounding
        override val horizontalPadding: h_2
            get() = dims.horizontalPadding
        override val keyTileCornerRounding: h_2
            get() = dims.keyTileCornerRounding
        override val inputFieldCornerRounding: h_2
            get() = dims.inputFieldCornerRounding
        override val outlineButtonBorderStroke: h_2
            get() = dims.outlineButtonBorderStroke
        override val buttonMinHeight: h_2
            get() = dims.buttonMinHeight
        override val buttonContentHorizontalPadding: h_2
            get() = dims.buttonContentHorizontalPadding
        override val buttonContentVerticalPadding: h_2
            get() = dims.buttonContentVerticalPadding
    }

    val buttonCornerRounding: h_2
    val iconSize: h_2
    val modalCornerRounding: h_2
    val horizontalPadding: h_2
    val keyTileCornerRounding: h_2
    val inputFieldCornerRounding: h_2
    val outlineButtonBorderStroke: h_2
    val buttonMinHeight: h_2
    val buttonContentHorizontalPadding: h_2
    val buttonContentVerticalPadding: h_2
}
