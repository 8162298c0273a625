package theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

/**
 * Each getter reads a CompositionLocal. It works only inside composition and returns the nearest
 * provided value.
 */
object SwiftlyTheme {
    /** Returns the current [SwiftlyColors] ([CompositionLocal]) at the call site's position in the hierarchy. */
    val colors: SwiftlyColors
        /**
         * Marked read-only because the getter only reads and emits nothing.
         */
        @Composable
        @ReadOnlyComposable
        get() = LocalSwiftlyColors.current
    /** Returns the current [SwiftlyDims] ([CompositionLocal]) at the call site's position in the hierarchy. */
    val dims: SwiftlyDims
        @Composable
        @ReadOnlyComposable
        get() = LocalSwiftlyDims.current
    /** Returns the current [SwiftlyShapes] ([CompositionLocal]) at the call site's position in the hierarchy. */
    val shapes: SwiftlyShapes
        @Composable
        @ReadOnlyComposable
        get() = LocalSwiftlyShapes.current
    /** Returns the current [SwiftlyTypography] ([CompositionLocal]) at the call site's position in the hierarchy. */
    val typography: SwiftlyTypography
        @Composable
        @ReadOnlyComposable
        get() = LocalSwiftlyTypography.current
}
