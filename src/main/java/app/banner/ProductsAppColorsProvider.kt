/*
 * Provides ProductsAppColors to composables, defaulting to the companion's black-text colors when
 * none is supplied.
 */
package app.banner

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

val ProductsAppColorsProvider: ProvidableCompositionLocal<ProductsAppColors?> = staticCompositionLocalOf {
  ProductsAppColors
}
