/*
 * Builds the Android product summary settings by taking defaultProductSummaryConfig() and
 * replacing three price labels with localized string resources and the tag mapper with
 * androidDefaultTagDataMapper; it is composable because stringResource needs the current
 * composition.
 */
package app.productdetails

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import resources.ProductStrings

@Composable
public fun androidProductSummaryConfig(): ProductSummaryConfig =
    defaultProductSummaryConfig().copy(
      digitalDefaultPerPriceLabel = stringResource(ProductStrings.digitalDefaultPerPriceLabel),
      shopperPriceAbbvLabel = stringResource(ProductStrings.shopperPriceAbbvLabel),
      shopperPriceAtPriceLabel = stringResource(ProductStrings.shopperPriceAtPriceLabel),
      tagDataMapper = androidDefaultTagDataMapper
    )
