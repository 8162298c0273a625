/*
 * Exposes the theme's values through composition locals. Colours and dims come from LocalAppColors
 * and LocalAppDims, declared here; shapes and typography come from the Swiftly locals; spacing is
 * a fixed object. Every getter is @Composable and @ReadOnlyComposable, so it can only be read from
 * composable code.
 */
package theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * This is a static local: with no provider, reads get a fresh light palette from
 * createAppColors(). Providing a new value recomposes the whole subtree below the provider.
 */
val LocalAppColors: ProvidableCompositionLocal<AppColors> = staticCompositionLocalOf { createAppColors() }
val LocalAppDims: ProvidableCompositionLocal<AppDims> = staticCompositionLocalOf { AppDims }

/** The app theme's values at the call site: colours, dimensions, shapes and typography. */
object AppTheme {
    val colors: AppColors
        @Composable
        @ReadOnlyComposable
        get() = LocalAppColors.current
    val dims: AppDims
        @Composable
        @ReadOnlyComposable
        get() = LocalAppDims.current
    /**
     * This reads the same local as dims, so the two names always return one value.
     */
    val dimensions: AppDims
        @Composable
        @ReadOnlyComposable
        get() = LocalAppDims.current
    val shapes: SwiftlyShapes
        @Composable
        @ReadOnlyComposable
        get() = LocalSwiftlyShapes.current
    val typography: SwiftlyTypography
        @Composable
        @ReadOnlyComposable
        get() = LocalSwiftlyTypography.current
    val spacing: AppSpacing
        @Composable
        @ReadOnlyComposable
        get() = AppSpacing
}

/** Gaps between the parts of a section. */
object AppSpacing {
    val titleSpacing: Dp = 8.dp
}
