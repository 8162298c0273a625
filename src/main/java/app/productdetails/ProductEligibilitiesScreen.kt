/*
 * Shows the eligibilities section by passing the view model and a title to ProductEligibilities.
 * The title defaults to the localized eligibilities-title string, and callers may pass their own.
 */
package app.productdetails

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources.StringIds
import product.eligibility.ProductEligibilitiesIntent

object ProductEligibilitiesScreen {
    @Composable
    fun ProductEligibilitiesContent(
        viewModel: ProductEligibilitiesIntent,
        text: String = stringResource(StringIds.productEligibilitiesTitle)
    ) {
        ProductEligibilities(
            viewModel = viewModel,
            title = text
        )
    }
}
