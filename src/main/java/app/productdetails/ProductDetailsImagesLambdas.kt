/*
 * Holds the composables shown in the product images area while images load and when loading fails.
 */
package app.productdetails

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import compose.views.LoadingView
import resources.ProductDrawables
import theme.SwiftlyTheme

public object ProductDetailsImagesLambdas {
  /**
   * Shows a loading indicator filling the available space, in the theme's primary colour.
   */
  public val imagesPreviewLambda: @Composable () -> Unit = @Composable {
    LoadingView(
      modifier = Modifier.fillMaxSize(),
      color = SwiftlyTheme.colors.primary
    )
  }

  /**
   * The Throwable is ignored, so every failure shows the same decorative failed-to-load icon, with
   * the same 64 dp vertical padding as FailedProductDetails.
   */
  public val imagesErrorLambda: @Composable (Throwable) -> Unit = @Composable {
    Icon(
        painter = painterResource(ProductDrawables.productsFailedToLoad),
        contentDescription = null,
        modifier = Modifier.padding(vertical = 64.dp),
        tint = SwiftlyTheme.colors.onSecondary
    )
  }
}
