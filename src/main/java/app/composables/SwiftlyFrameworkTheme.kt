package app.composables

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

public object SwiftlyFrameworkTheme {
    /**
     * Retrieves the current [SwiftlyFrameworkColors] from the CompositionLocal.
     */
    public val colors: SwiftlyFrameworkColors
        @Composable
        @ReadOnlyComposable
        get() = LocalColors.current

    /**
     * Retrieves the current [SwiftlyFrameworkDims] from the CompositionLocal.
     */
    public val dims: SwiftlyFrameworkDims
        @Composable
        @ReadOnlyComposable
        get() = LocalDims.current

    /**
     * Retrieves the current [SwiftlyFrameworkShapes] from the CompositionLocal.
     */
    public val shapes: SwiftlyFrameworkShapes
        @Composable
        @ReadOnlyComposable
        get() = LocalShapes.current

    /**
     * Retrieves the current [SwiftlyFrameworkTypography] from the CompositionLocal.
     */
    public val typography: SwiftlyFrameworkTypography
        @Composable
        @ReadOnlyComposable
        get() = LocalTypography.current

    public val dimens: SwiftlyFrameworkSpacing
        get() = SwiftlyFrameworkSpacing
}
