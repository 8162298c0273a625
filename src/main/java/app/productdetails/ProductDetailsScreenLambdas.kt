/*
 * Supplies the composables for the product details screen's preview, content and header slots.
 */
package app.productdetails

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import resources.ProductDrawables
import resources.ProductStrings

public object ProductDetailsScreenLambdas {
  /**
   * Emits no UI, so the preview slot stays empty.
   */
  public val screenPreviewLambda: @Composable () -> Unit = @Composable {}

  /**
   * Always renders FailedProductDetails with the shared failure drawable and localized texts
   * instead of the English defaults.
   */
  public val screenContentLambda: @Composable () -> Unit = @Composable {
    FailedProductDetails(
      productsFailedToLoadImage = painterResource(ProductDrawables.productsFailedToLoad),
      failedToLoadProductText = stringResource(ProductStrings.productDetailsFailedToLoad),
      pullDownToRefreshText = stringResource(ProductStrings.pullDownToRefresh)
    )
  }

  /**
   * With no content, this full-width Box has zero height.
   */
  public val screenHeaderLambda: @Composable () -> Unit = @Composable {
    Box(
      modifier = Modifier.fillMaxWidth()
    ) {}
  }
}
