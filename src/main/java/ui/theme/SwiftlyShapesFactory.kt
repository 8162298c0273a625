package ui.theme

import h0.g_2
import h1.q1_2

object SwiftlyShapesFactory {

    /**
     * The defaults read the SwiftlyDimens companion directly, so they follow the
     * SwiftlyDimensFactory defaults and not dimens provided through SwiftlyTheme.
     */
    fun create(
        buttonShape: q1_2 = g_2.c(SwiftlyDimens.buttonContentHorizontalPadding),
        inputFieldShape: q1_2 = g_2.c(SwiftlyDimens.iconSize),
        keyTileShape: q1_2 = g_2.c(SwiftlyDimens.horizontalPadding),
        modalShape: q1_2 = g_2.c(SwiftlyDimens.buttonCornerRounding),
    ): SwiftlyShapes =
        DefaultSwiftlyShapes(
            buttonShape = buttonShape,
            inputFieldShape = inputFieldShape,
            keyTileShape = keyTileShape,
            modalShape = modalShape
        )
}
