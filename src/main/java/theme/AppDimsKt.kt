/*
 * Builds dimension sets and turns theme dimensions into Compose padding values.
 */
package theme

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

/**
 * Every parameter has a default, so createDims(iconSize = Dp(24f)) changes only the icon size and
 * keeps the other nine values. strokeWidth is stored but can only be read through DefaultAppDims.
 */
fun createDims(
        buttonContentVerticalPadding: Dp = Dp(10f),
        buttonContentHorizontalPadding: Dp = Dp(12f),
        buttonCornerRounding: Dp = Dp(8f),
        buttonMinHeight: Dp = Dp(48f),
        horizontalPadding: Dp = Dp(16f),
        iconSize: Dp = Dp(32f),
        inputFieldCornerRounding: Dp = Dp(8f),
        keyTileCornerRounding: Dp = Dp(8f),
        modalCornerRounding: Dp = Dp(14f),
        outlineButtonBorderStroke: Dp = Dp(2f),
        strokeWidth: Dp = Dp(1f),
): AppDims {
    // Named arguments keep each value tied to its field even though the parameter order differs
    // from the constructor order.
    return DefaultAppDims(
            buttonContentHorizontalPadding = buttonContentHorizontalPadding,
            buttonContentVerticalPadding = buttonContentVerticalPadding,
            buttonCornerRounding = buttonCornerRounding,
            buttonMinHeight = buttonMinHeight,
            horizontalPadding = horizontalPadding,
            iconSize = iconSize,
            inputFieldCornerRounding = inputFieldCornerRounding,
            keyTileCornerRounding = keyTileCornerRounding,
            modalCornerRounding = modalCornerRounding,
            outlineButtonBorderStroke = outlineButtonBorderStroke,
            strokeWidth = strokeWidth,
    )
}

/**
 * Defaults come from AppTheme.dims; with the createDims values that gives 12.dp left and right and
 * 10.dp top and bottom.
 */
@Composable
fun AppDims.buttonContentPadding(
        horizontal: Dp = AppTheme.dims.buttonContentHorizontalPadding,
        vertical: Dp = AppTheme.dims.buttonContentVerticalPadding
): PaddingValues {
    return PaddingValues(
            horizontal = horizontal,
            vertical = vertical
    )
}
