package theme

import androidx.compose.foundation.layout.u_2
import androidx.compose.runtime.Composable
import b0.p_2
import q2.h_2

/**
 * Values are handed to DefaultAppDims by name, so this parameter order need not match its
 * constructor. Overriding one size leaves every other size at its default here.
 */
fun createDims(
        buttonContentVerticalPadding: h_2 = h_2(10f),
        buttonContentHorizontalPadding: h_2 = h_2(12f),
        buttonCornerRounding: h_2 = h_2(8f),
        buttonMinHeight: h_2 = h_2(48f),
        horizontalPadding: h_2 = h_2(16f),
        iconSize: h_2 = h_2(32f),
        inputFieldCornerRounding: h_2 = h_2(8f),
        keyTileCornerRounding: h_2 = h_2(8f),
        modalCornerRounding: h_2 = h_2(14f),
        outlineButtonBorderStroke: h_2 = h_2(2f),
        strokeWidth: h_2 = h_2(1f),
): AppDims {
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
 * Defaults come from AppTheme.dims, so this only runs inside composition.
 */
@Composable
fun AppDims.buttonContentPadding(
        horizontal: h_2 = AppTheme.dims.buttonContentHorizontalPadding,
        vertical: h_2 = AppTheme.dims.buttonContentVerticalPadding
): p_2 {
    // u_2.b takes horizontal first, then vertical. Swapping them would put the defaults at 10 on
    // the sides and 12 above and below.
    return u_2.b(
            horizontal,
            vertical
    )
}
