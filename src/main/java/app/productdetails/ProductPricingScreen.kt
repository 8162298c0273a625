/*
 * Renders the pricing section with a config built from the library defaults, in which four texts
 * are replaced by localized strings. Callers may pass a different config instead.
 */
package app.productdetails

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources.StringIds
import pricing.PricingViewStateContract

object ProductPricingScreen {

    @Composable
    fun ProductPricingContent(
        viewModel: PricingViewStateContract,
        config: ProductPricingConfig = ProductPricingScreen.createProductPricingConfig()
    ) {
        ProductPricing(viewModel = viewModel, config = config)
    }

    @Composable
    fun createProductPricingConfig(): ProductPricingConfig {
        // copy keeps every other default field and replaces only the four texts, which are read
        // through stringResource during composition.
        return defaultProductPricingConfig().copy(
            priceUnavailableText = stringResource(StringIds.priceUnavailable),
            selectAStoreText = stringResource(StringIds.selectAStore),
            priceDropTagText = stringResource(StringIds.priceDropTag),
            saleTagText = stringResource(StringIds.saleTag)
        )
    }

}
