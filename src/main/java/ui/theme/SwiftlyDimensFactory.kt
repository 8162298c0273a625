package ui.theme

import q2.h_2

object SwiftlyDimensFactory {

    /**
     * SwiftlyDimens declares only six of these values. The rest go only to DefaultSwiftlyDims.
     * Every argument is passed by name, so reordering parameters cannot swap values. Each default
     * goes through h_2.z.
     */
    fun create(
        buttonContentVerticalPadding: Float = h_2.z(10),
        buttonContentHorizontalPadding: Float = h_2.z(12),
        buttonCornerRounding: Float = h_2.z(8),
        buttonMinHeight: Float = h_2.z(48),
        horizontalPadding: Float = h_2.z(16),
        iconSize: Float = h_2.z(32),
        inputFieldCornerRounding: Float = h_2.z(8),
        keyTileCornerRounding: Float = h_2.z(8),
        modalCornerRounding: Float = h_2.z(14),
        outlineButtonBorderStroke: Float = h_2.z(2),
        strokeWidth: Float = h_2.z(1),
    ): SwiftlyDimens =
        DefaultSwiftlyDims(
            buttonContentVerticalPadding = buttonContentVerticalPadding,
            buttonContentHorizontalPadding = buttonContentHorizontalPadding,
            buttonCornerRounding = buttonCornerRounding,
            buttonMinHeight = buttonMinHeight,
            horizontalPadding = horizontalPadding,
            iconSize = iconSize,
            inputFieldCornerRounding = inputFieldCornerRounding,
            keyTileCornerRounding = keyTileCornerRounding,
            modalCornerRounding = modalCornerRounding,
            outlineButtonBorderStroke = outlineButtonBorderStroke,
            strokeWidth = strokeWidth

        )
}
