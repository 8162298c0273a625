/*
 * Defines the app's colour set as an interface whose default methods resolve each colour through
 * LocalAppColors, while the companion object supplies fixed light-mode values. A call on some
 * instance X returns the companion's value when X equals the currently provided instance, and
 * otherwise is forwarded to the provided instance. The companion overrides all four methods, so
 * calls on it end there and never read the composition local. The two overhang-card properties are
 * plain getters and bypass the composition local entirely.
 */
package app.theme

import androidx.compose.material.Colors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

interface AppColors {
    /** The overhang card: its circle behind, and the content on the card. */
    val overhangCardOuterColor: Color get() = Color(0xFF04803C)
    val overhangCardInnerColor: Color get() = Color(0xFF232323)

    // Reads the provided colors; the provided instance itself falls back to the defaults so it cannot recurse.
    @Composable
    fun surfaceMid(): Color {
        // Equality uses equals(), so any instance equal to the provided one counts as provided.
        // Example: with X provided and X not overriding surfaceMid, Y.surfaceMid() goes to
        // X.surfaceMid(), which matches and returns the companion's value.
        return when (this == LocalAppColors.current) {
            true -> AppColors.surfaceMid()
            false -> LocalAppColors.current.surfaceMid()
        }
    }

    @Composable
    fun surfaceHigh(): Color {
        return when (this == LocalAppColors.current) {
            true -> AppColors.surfaceHigh()
            false -> LocalAppColors.current.surfaceHigh()
        }
    }

    @Composable
    fun textPrimary(): Color {
        return when (this == LocalAppColors.current) {
            true -> AppColors.textPrimary()
            false -> LocalAppColors.current.textPrimary()
        }
    }

    @Composable
    fun onPrimary(): Color {
        return when (this == LocalAppColors.current) {
            true -> AppColors.onPrimary()
            false -> LocalAppColors.current.onPrimary()
        }
    }

    companion object : AppColors {

        private val parameters = Colors(
            primary = Color.White,
            primaryVariant = Color.White,
            secondary = Color.White,
            secondaryVariant = Color.White,
            background = Color.White,
            surface = Color.White,
            error = Color.White,
            onPrimary = Color.Black,
            onSecondary = Color.Black,
            onBackground = Color.Black,
            onSurface = Color.Black,
            onError = Color.Black,
            isLight = true,
        )

        @Composable
        override fun surfaceMid(): Color {
            return Color(lightModeSurfaceMid)
        }

        @Composable
        override fun surfaceHigh(): Color {
            return Color(lightModeSurfaceHigh)
        }

        @Composable
        override fun textPrimary(): Color {
            return Color(lightModeTextPrimary)
        }

        @Composable
        override fun onPrimary(): Color = parameters.onPrimary
    }
}

/**
 * Packed colour values that the companion turns into colours through Color(Long).
 */
private val lightModeSurfaceMid = 0xFFEEEEEE
private val lightModeSurfaceHigh = 0xFFffffff
private val lightModeTextPrimary = 0xFF232323
