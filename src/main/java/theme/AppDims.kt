/*
 * Defines the dimension values the theme exposes and lets the interface name itself be used as an
 * instance holding the default set. The companion builds its values once with createDims() and
 * forwards each property to that instance.
 */
package theme

import androidx.compose.ui.unit.Dp

interface AppDims {

    // The companion itself serves the default dimensions.
    companion object : AppDims {
        /**
         * Built once when the companion is first used, with every createDims default, so
         * AppDims.iconSize reads 32.dp.
         */
        private val dims: AppDims =
            createDims()

        /**
         * Each getter only forwards to dims, so new interface members also need a forwarding
         * override here or the companion will not compile.
         */
        override val buttonCornerRounding: Dp
            get() = dims.buttonCornerRounding
        override val iconSize: Dp
            get() = dims.iconSize
        override val modalCornerRounding: Dp
            get() = dims.modalCornerRounding
        override val horizontalPadding: Dp
            get() = dims.horizontalPadding
        override val keyTileCornerRounding: Dp
            get() = dims.keyTileCornerRounding
        override val inputFieldCornerRounding: Dp
            get() = dims.inputFieldCornerRounding
        override val outlineButtonBorderStroke: Dp
            get() = dims.outlineButtonBorderStroke
        override val buttonMinHeight: Dp
            get() = dims.buttonMinHeight
        override val buttonContentHorizontalPadding: Dp
            get() = dims.buttonContentHorizontalPadding
        override val buttonContentVerticalPadding: Dp
            get() = dims.buttonContentVerticalPadding
    }

    /**
     * strokeWidth is not declared here, so it cannot be read through AppDims.
     */
    val buttonCornerRounding: Dp
    val iconSize: Dp
    val modalCornerRounding: Dp
    val horizontalPadding: Dp
    val keyTileCornerRounding: Dp
    val inputFieldCornerRounding: Dp
    val outlineButtonBorderStroke: Dp
    val buttonMinHeight: Dp
    val buttonContentHorizontalPadding: Dp
    val buttonContentVerticalPadding: Dp
}
