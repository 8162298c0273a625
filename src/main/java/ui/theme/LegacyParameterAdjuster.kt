package ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/** The composition locals that SwiftlyTheme reads; each falls back to its defaults. */
object LegacyParameterAdjuster {
    val colors: ProvidableCompositionLocal<SwiftlyColors> = staticCompositionLocalOf { SwiftlyColors.createDarkColors() }
    val dimens: ProvidableCompositionLocal<SwiftlyDimens> = staticCompositionLocalOf { SwiftlyDimens }
    val typography: ProvidableCompositionLocal<SwiftlyTypography> = staticCompositionLocalOf { SwiftlyTypography }

    /** Provides [content] the colours that suit the system's light or dark mode; dimensions and typography keep their defaults. */
    @Composable
    fun applyTheme(content: @Composable () -> Unit) {
        val palette = if (isSystemInDarkTheme()) SwiftlyColors.createDarkColors() else SwiftlyColors.createLightColors()
        CompositionLocalProvider(colors provides palette, content = content)
    }
}
