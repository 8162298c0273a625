package app.banner

import androidx.compose.runtime.ProvidableCompositionLocal as a2_2
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * The default is the ProductsAppColors companion object, not null, even though the type allows
 * null.
 */
val ProductsAppColorsProvider: a2_2<ProductsAppColors?> = staticCompositionLocalOf {
  ProductsAppColors
}
