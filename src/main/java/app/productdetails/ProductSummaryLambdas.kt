/*
 * Provides the composables used in product summary image slots while loading and on error.
 */
package app.productdetails

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.deal.Holder
import app.deal.getDealPlaceholder
import compose.views.LoadingView
import theme.SwiftlyTheme

public object ProductSummaryLambdas {
  /**
   * Ignores the Throwable and fills the slot with the deal placeholder vector, whose content
   * description is read by accessibility services.
   */
  public val summaryErrorLambda: @Composable (Throwable) -> Unit = @Composable {
        Icon(
            imageVector = Holder.getDealPlaceholder(),
            contentDescription = "Error Loading Image",
            modifier = Modifier.fillMaxSize(),
            tint = SwiftlyTheme.colors.onSecondary
        )
      }

  /**
   * Shows a loading indicator in the primary colour, filling the slot.
   */
  public val summaryImageLambda: @Composable () -> Unit = @Composable {
    LoadingView(
      modifier = Modifier.fillMaxSize(),
      color = SwiftlyTheme.colors.primary
    )
  }
}
