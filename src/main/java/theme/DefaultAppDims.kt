package theme

import q2.h_2

/**
 * strokeWidth is not part of AppDims, so it is readable only through this concrete type, never
 * through the companion.
 */
internal data class DefaultAppDims(
        override val buttonContentHorizontalPadding: h_2,
        override val buttonContentVerticalPadding: h_2,
        override val buttonCornerRounding: h_2,
        override val buttonMinHeight: h_2,
        override val horizontalPadding: h_2,
        override val iconSize: h_2,
        override val inputFieldCornerRounding: h_2,
        override val keyTileCornerRounding: h_2,
        override val modalCornerRounding: h_2,
        override val outlineButtonBorderStroke: h_2,
        val strokeWidth: h_2,
) : AppDims
