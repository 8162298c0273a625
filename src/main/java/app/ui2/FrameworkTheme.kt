/*
 * Lets composables read the colors, dims and typography provided by the nearest enclosing
 * FrameworkTheme, or the locals' defaults outside one.
 */
package app.ui2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

object FrameworkTheme {

    val colors: FrameworkColors
        @Composable @ReadOnlyComposable get() = localColors.current

    val dims: FrameworkDims
        @Composable @ReadOnlyComposable get() = localDims.current

    val typography: FrameworkTypography
        @Composable @ReadOnlyComposable get() = localTypography.current
}
