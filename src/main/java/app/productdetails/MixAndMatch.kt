/*
 * Shows a horizontal row of promoted products under a title built from the promo title, and sends
 * each product tap back to the store as an add-to-list intent. MixAndMatch collects the store's
 * view state flow and hands it to the stateless collection, which only renders and reports clicks
 * through its callback.
 */
package app.productdetails

import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui2.HorizontalCollection
import app.ui2.HorizontalCollectionTextTitle
import app.dorlavel.MixAndMatchStore
import app.dorlavel.MixAndMatchViewState
import app.dorlavel.ProductAction
import app.typography.ProductsTheme

@Composable
fun MixAndMatch(
    viewModel: MixAndMatchStore,
    config: MixAndMatchConfig = defaultMixAndMatchConfig(),
) {
    // Seeded with the store's current viewState so the first frame has data before the flow emits;
    // each later emission recomposes.
    val viewState by viewModel.viewStateFlow.collectAsState(viewModel.viewState)

    MixAndMatchHorizontalCollection(
        viewState = viewState,
        config = config,
        onClick = { viewModel.sendIntent(ProductAction.AddToListClicked(it)) },
    )
}

@Composable
internal fun MixAndMatchHorizontalCollection(
    viewState: MixAndMatchViewState,
    config: MixAndMatchConfig = defaultMixAndMatchConfig(),
    onClick: (String) -> Unit = {},
) {
    // With no products the whole section, title included, is left out.
    if (viewState.products.isNotEmpty()) {
        // A null promoTitle becomes an empty string, so the default title reads "Mix & Match: "
        // with nothing after it.
        HorizontalCollection(
            modifier = Modifier.background(ProductsTheme.colors.background),
            topContent = {
                HorizontalCollectionTextTitle(
                    modifier = Modifier.padding(bottom = 8.dp),
                    text = config.title(viewState.promoTitle.orEmpty()),
                )
            },
            spacing = 16.dp,
        ) {
            // Each item passes its own product id, which MixAndMatch wraps as
            // AddToListClicked(id).
            items(viewState.products) { product ->
                ProductSummary(
                    product = product,
                    config = config.productSummaryConfig,
                    onClick = { onClick(product.id) },
                )
            }
        }
    }
}

@Composable
internal fun defaultMixAndMatchConfig(): MixAndMatchConfig =
    MixAndMatchConfig(
        title = { promoTitle -> "Mix & Match: $promoTitle" },
        productSummaryConfig = defaultProductSummaryConfig(),
    )
