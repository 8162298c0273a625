/*
 * Defines the composition locals behind FrameworkTheme and the composable that installs them. A
 * local's factory value is used only when no FrameworkTheme sits above the reader. Inside one, the
 * four provided values replace the defaults for all of content.
 */
package app.ui2

import analytics.AnalyticsClient
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import app.core2.setScreenMode

/**
 * These are static locals, so replacing a provided value recomposes the whole provided subtree
 * instead of tracking individual readers.
 */
val localTypography: ProvidableCompositionLocal<FrameworkTypography> = staticCompositionLocalOf {
    FrameworkTypography.DEFAULT
}
internal val localColors: ProvidableCompositionLocal<FrameworkColors> = staticCompositionLocalOf {
    FrameworkColors.light()
}
internal val localDims: ProvidableCompositionLocal<FrameworkDims> = staticCompositionLocalOf {
    FrameworkDims
}

private val localShapes: ProvidableCompositionLocal<FrameworkShapes> = staticCompositionLocalOf {
    FrameworkShapes.DEFAULT
}

@Composable
fun FrameworkTheme(
    dims: FrameworkDims = rememberDims(),
    colors: FrameworkColors = rememberFrameworkColors(),
    shapes: FrameworkShapes = rememberShapes(),
    typography: FrameworkTypography = composeTypography(),
    content: @Composable () -> Unit,
) {
    // Runs on every composition of FrameworkTheme, before content, and reports whether the system
    // is in dark mode.
    AnalyticsClient.setScreenMode(isSystemInDarkTheme())

    CompositionLocalProvider(
        localColors provides colors,
        localDims provides dims,
        localShapes provides shapes,
        localTypography provides typography,
    ) {
        content.invoke()
    }
}
