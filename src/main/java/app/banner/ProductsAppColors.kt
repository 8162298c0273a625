/*
 * Adds a composable primary text color to AppColors; the companion object is the default
 * implementation and returns opaque black.
 */
package app.banner

import androidx.compose.runtime.Composable
import app.theme.AppColors
import androidx.compose.ui.graphics.Color

interface ProductsAppColors : AppColors {
  @Composable
  fun primaryTextColor(): Color

  companion object: ProductsAppColors {
    @Composable
    override fun primaryTextColor(): Color{
      return Color(0xff000000)
    }
  }
}
