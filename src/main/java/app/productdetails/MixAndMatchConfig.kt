/*
 * Groups a composable title builder that takes a string with summary settings.
 */
package app.productdetails

import androidx.compose.runtime.Composable

public data class MixAndMatchConfig(
  public val title: @Composable (String) -> String,
  public val productSummaryConfig : ProductSummaryConfig
)
