package theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/** The palette that the app theme (app.theme2's applyTsmcTheme) applies; null outside it. */
val LocalThemeColors: ProvidableCompositionLocal<ThemeColors?> = staticCompositionLocalOf { null }

/** Provides [colors] to [content]. */
@Composable
fun LegacyParameterAdjuster(colors: ThemeColors, content: @Composable () -> Unit) {
    CompositionLocalProvider(LocalThemeColors provides colors, content = content)
}
