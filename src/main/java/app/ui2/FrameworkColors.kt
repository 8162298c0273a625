/*
 * Declares the colour slots of the framework's bars, key tiles and tabs and fills them in the
 * companion, where a few named opaque colours are shared by two palettes and each palette call
 * returns a new ColorsData built by position from sixteen colours.
 */
package app.ui2

import androidx.compose.ui.graphics.Color

/** Colours of the framework's bars, key tiles and tabs; light() and dark() are its two palettes. */
interface FrameworkColors {
    val fillKeyTile: Color
    val fillStatusBar: Color
    val textCTAKeyTile: Color
    val textTopAppBar: Color
    val textLabeledImageTitle: Color
    val decorationKeyTileIcon: Color
    val decorationTabItemActive: Color
    val decorationTabItemInactive: Color
    val fillKeyTileBackground: Color
    val decorationKeyTileBorderStroke: Color
    val textKeyTile: Color

    companion object {
        private val white = Color(0xFFFFFFFF)
        private val ink = Color(0xFF232323)
        private val green = Color(0xFF04803C)
        private val grey = Color(0xFF585858)
        private val night = Color(0xFF121212)
        private val nightSurface = Color(0xFF1E1E1E)
        private val paper = Color(0xFFF0F0F0)
        private val mint = Color(0xFF5FD68F)

        /**
         * The arguments are positional, so their order must match the ColorsData constructor;
         * swapping two of them recolours slots without any compile error.
         */
        fun light(): FrameworkColors = ColorsData(
            white, white, white, Color(0xFFF5F5F5), green, white, green, ink, ink,
            green, green, grey, white, white, Color(0xFFD0D0D0), ink,
        )

        /**
         * This uses the same slot order as light(): the white slots take nightSurface, the ink
         * slots take paper, and most green slots take mint.
         */
        fun dark(): FrameworkColors = ColorsData(
            nightSurface, nightSurface, nightSurface, night, night, nightSurface, mint, paper, paper,
            mint, mint, Color(0xFFB0B0B0), nightSurface, nightSurface, Color(0xFF444444), paper,
        )
    }
}
