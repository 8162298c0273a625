package ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/** The composition locals that SwiftlyTheme reads; each falls back to its defaults. */
object LegacyParameterAdjuster {
    val colors: ProvidableCompositionLocal<SwiftlyColors> = staticCompositionLocalOf { SwiftlyColors.createDarkColors() }
    val dimens: ProvidableCompositionLocal<SwiftlyDimens> = staticCompositionLocalOf { SwiftlyDimens }
    val typography: ProvidableCompositionLocal<SwiftlyTypography> = staticCompositionLocalOf { SwiftlyTypography }

    /** Runs [content] under the Swiftly theme: these locals, at their defaults until a screen provides its own. */
    @Composable
    fun applyTheme(content: @Composable () -> Unit) = content()
}
