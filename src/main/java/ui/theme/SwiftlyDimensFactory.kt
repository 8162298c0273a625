/*
 * Builds a SwiftlyDimens from named Float arguments, each with a default, so a caller overrides
 * only the sizes it needs.
 */
package ui.theme

object SwiftlyDimensFactory {

    /**
     * Values pass through unchecked: create(iconSize = 24f) keeps every other size at its default,
     * such as buttonMinHeight 48f. strokeWidth is handed to DefaultSwiftlyDims, but SwiftlyDimens
     * declares no such property, so code holding the interface cannot read it.
     */
    fun create(
        buttonContentVerticalPadding: Float = 10f,
        buttonContentHorizontalPadding: Float = 12f,
        buttonCornerRounding: Float = 8f,
        buttonMinHeight: Float = 48f,
        horizontalPadding: Float = 16f,
        iconSize: Float = 32f,
        inputFieldCornerRounding: Float = 8f,
        keyTileCornerRounding: Float = 8f,
        modalCornerRounding: Float = 14f,
        outlineButtonBorderStroke: Float = 2f,
        strokeWidth: Float = 1f,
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
