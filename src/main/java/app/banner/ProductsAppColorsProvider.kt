package app.banner

import q0.a2_2
import q0.v_2

/**
 * The default is the ProductsAppColors companion object, not null, even though the type allows
 * null.
 */
val ProductsAppColorsProvider: a2_2<ProductsAppColors?> = v_2.d {
  ProductsAppColors
}
