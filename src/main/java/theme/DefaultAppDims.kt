/*
 * Stores one concrete, immutable set of dimensions; createDims builds one and fills every field.
 */
package theme

import androidx.compose.ui.unit.Dp

/**
 * strokeWidth is not an override, so it is not part of AppDims and is reachable only through this
 * internal type.
 */
internal data class DefaultAppDims(
        override val buttonContentHorizontalPadding: Dp,
        override val buttonContentVerticalPadding: Dp,
        override val buttonCornerRounding: Dp,
        override val buttonMinHeight: Dp,
        override val horizontalPadding: Dp,
        override val iconSize: Dp,
        override val inputFieldCornerRounding: Dp,
        override val keyTileCornerRounding: Dp,
        override val modalCornerRounding: Dp,
        override val outlineButtonBorderStroke: Dp,
        val strokeWidth: Dp,
) : AppDims
