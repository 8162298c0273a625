/*
 * Gives composables read access to the current colors, dimensions and typography. Each getter
 * returns its local's value at the call site.
 */
package app.products.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

public object SwiftlyProductsTheme {
  public val colors: ProductColors
    @Composable @ReadOnlyComposable get() = colorsLocal.current

  public val dims: SwiftlyProductsDims
    @Composable @ReadOnlyComposable get() = dimsLocal.current

  public val typography: ProductsTypography
    @Composable @ReadOnlyComposable get() = typographyLocal.current
}
