/*
 * Declares the Swiftly palette as 21 abstract colours plus derived roles that only alias them. It
 * ships two instances: a light one, made entirely of SwiftlyColorsData's defaults, and a dark one
 * that overrides the defaults. The companion hands both out for code outside composition, and
 * LocalSwiftlyColors falls back to the light one.
 */
package theme

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color

/** The Swiftly palette: paired surface/content colours and the text colours of the typography. */
@Stable
interface SwiftlyColors {
    val primary: Color
    val onPrimary: Color
    val secondary: Color
    val onSecondary: Color
    val tertiary: Color
    val onTertiary: Color
    val surface: Color
    val onSurface: Color
    val background: Color
    val onBackground: Color
    val error: Color
    val onError: Color
    val surfaceVariant: Color
    val onSurfaceVariant: Color
    val outline: Color
    val inverseSurface: Color
    val surfaceTint: Color
    val scrim: Color
    val bodyText: Color
    val buttonText: Color
    val linkText: Color
    /**
     * The derived roles read other members on each access, so they follow whichever palette
     * implements them. In both palettes, success and rewardDisplay return that palette's linkText.
     */
    val foreground: Color get() = onPrimary
    val heading: Color get() = onPrimary
    val topBarBackground: Color get() = surface
    val topBarIconTint: Color get() = onSurface
    val secondaryText: Color get() = onSurfaceVariant
    val success: Color get() = linkText
    val buttonContent: Color get() = onPrimary
    val disabledBackground: Color get() = surfaceVariant
    val disabledContent: Color get() = onSurfaceVariant
    val alertBackground: Color get() = surfaceTint
    /**
     * Computed on access as the background at 0.9 alpha, so content behind the overlay shows
     * through slightly.
     */
    val blurOverlay: Color get() = background.copy(alpha = .9f)
    val text: Color get() = bodyText
    val textPrimary: Color get() = bodyText
    val textColor: Color get() = bodyText
    val textSecondary: Color get() = secondaryText
    val divider: Color get() = outline
    val border: Color get() = outline
    /** The featured product tag's background. */
    val rewardDisplay: Color get() = linkText

    companion object {
        val defaults: SwiftlyColors = SwiftlyColorsData()

        /**
         * Private, so the dark palette is reachable only through getDarkColors(). It sets every
         * argument except scrim, so both palettes share the default scrim.
         */
        private val dark: SwiftlyColors = SwiftlyColorsData(
            primary = Color(0xFF232323),
            onPrimary = Color.White,
            secondary = Color(0xFFEFEFEF),
            onSecondary = Color(0xFF191414),
            tertiary = Color(0xFFFF8A50),
            onTertiary = Color.Black,
            surface = Color(0xFF121212),
            onSurface = Color(0xFFEFEFEF),
            background = Color.Black,
            onBackground = Color(0xFFEFEFEF),
            error = Color(0xFFFF8A9E),
            onError = Color.Black,
            surfaceVariant = Color(0xFF2E2E2E),
            onSurfaceVariant = Color(0xFFBDBDBD),
            outline = Color(0xFF4A4A4A),
            inverseSurface = Color(0xFFEFEFEF),
            surfaceTint = Color(0xFF1E1E1E),
            bodyText = Color(0xFFEFEFEF),
            buttonText = Color.Black,
            linkText = Color(0xFF5FD68F),
        )

        /**
         * Both getters return the same stored instances on every call.
         */
        fun getLightColors(): SwiftlyColors = defaults

        fun getDarkColors(): SwiftlyColors = dark
    }
}

@Immutable
internal data class SwiftlyColorsData(
    override val primary: Color = Color.White,
    override val onPrimary: Color = Color(0xFF232323),
    override val secondary: Color = Color(0xFF191414),
    override val onSecondary: Color = Color.White,
    override val tertiary: Color = Color(0xFFDB4200),
    override val onTertiary: Color = Color.White,
    override val surface: Color = Color.White,
    override val onSurface: Color = Color(0xFF232323),
    override val background: Color = Color(0xFFEFEFEF),
    override val onBackground: Color = Color(0xFF232323),
    override val error: Color = Color(0xFFB70034),
    override val onError: Color = Color.White,
    override val surfaceVariant: Color = Color(0xFFEEEEEE),
    override val onSurfaceVariant: Color = Color(0xFF585858),
    override val outline: Color = Color(0xFFD2D2D2),
    override val inverseSurface: Color = Color(0xFF383434),
    override val surfaceTint: Color = Color(0xFFF7F7F7),
    override val scrim: Color = Color(0x99000000),
    override val bodyText: Color = Color(0xFF232323),
    override val buttonText: Color = Color.White,
    override val linkText: Color = Color(0xFF04803C),
) : SwiftlyColors
