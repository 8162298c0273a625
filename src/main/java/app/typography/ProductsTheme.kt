package app.typography

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

/**
 * Contains functions to access the current theme values provided at the call site's position in the hierarchy.
 */
object ProductsTheme {

    /**
     * Retrieves the current [ProductColors] colors at the call site's position in the hierarchy.
     */
    val colors: ProductColors
        @Composable
        @ReadOnlyComposable
        get() = LocalProductsColors.current

    /**
     * Retrieves the current [ProductTypography] at the call site's position in the hierarchy.
     */
    val typography: ProductsTypography
        /**
         * Same lookup as colors; each subtree may provide its own typography.
         */
        @Composable
        @ReadOnlyComposable
        get() = LocalProductsTypography.current

    /**
     * Retrieves the current [ProductDims] at the call site's position in the hierarchy.
     */
    val dims: ProductDims
        /**
         * Returns whatever ProductDims instance was provided, not necessarily DefaultDims.
         */
        @Composable
        @ReadOnlyComposable
        get() = LocalProductsDims.current

    /**
     * Retrieves the current [ProductShapes] at the call site's position in the hierarchy.
     */
    val shapes: ProductShapes
        /**
         * Reads only the current provided value; it never creates shapes.
         */
        @Composable
        @ReadOnlyComposable
        get() = LocalProductsShapes.current
}
