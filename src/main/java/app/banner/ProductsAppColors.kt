package app.banner

import androidx.compose.runtime.Composable
import app.theme.AppColors
import h1.g0_2

interface ProductsAppColors : AppColors {
  @Composable
  fun primaryTextColor(): Long

  /**
   * Because the companion object implements the interface, the bare name ProductsAppColors can be
   * used wherever a ProductsAppColors instance is expected.
   */
  companion object: ProductsAppColors {
    @Composable
    override fun primaryTextColor(): Long{
      // The literal is a Long because it exceeds Int.MAX_VALUE.
      return g0_2.c(0xff000000)
    }
  }
}
