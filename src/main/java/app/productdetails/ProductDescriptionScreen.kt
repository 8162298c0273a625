/*
 * Shows the description section by passing the view model and a title to ProductDescription. The
 * title defaults to the localized description-title string, and callers can pass their own.
 */
package app.productdetails

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.productdescription.ProductDescriptionComponent
import app.resources.StringIds

object ProductDescriptionScreen {
    @Composable
    fun ProductDescriptionContent(
        viewModel: ProductDescriptionComponent,
        description: String = stringResource(StringIds.productDescriptionTitle)
    ) {
        ProductDescription(
            viewModel = viewModel,
            title = description
        )
    }
}
