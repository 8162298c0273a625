/*
 * Shows products as a horizontally scrolling row of summaries under a title. The first overload
 * collects the view model's viewStateFlow as Compose state, starting from a default-constructed
 * ProductCarouselViewState until the flow emits, and turns each click into an OnItemClick intent
 * carrying the product id. The second overload draws from a plain state and a callback, so it
 * needs no view model.
 */
package app.productcarousel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui2.HorizontalCollection
import app.ui2.HorizontalCollectionTextTitle
import app.productdetails.ProductSummary
import app.productdetails.defaultProductSummaryConfig
import app.typography.ProductsTheme
import productcarousel.ProductCarousel
import productcarousel.ProductCarouselIntent
import productcarousel.ProductCarouselViewState

@Composable
fun ProductsCarousel(
    viewModel: ProductCarousel,
    config: ProductCarouselConfig = defaultProductCarouselConfig(),
) {
    val viewState = viewModel.viewStateFlow.collectAsState(ProductCarouselViewState())

    ProductsCarousel(
        viewState = viewState.value,
        config = config,
        onProductClick = { id ->
            viewModel.sendIntent(ProductCarouselIntent.OnItemClick(id))
        }
    )
}

@Composable
fun ProductsCarousel(
    viewState: ProductCarouselViewState,
    config: ProductCarouselConfig = defaultProductCarouselConfig(),
    onProductClick: (String) -> Unit,
) {
    // With no products the whole carousel, title included, is skipped and nothing is emitted.
    if (viewState.products.isEmpty()) return

    HorizontalCollection(
        modifier = Modifier.background(ProductsTheme.colors.background),
        topContent = {
            HorizontalCollectionTextTitle(
                modifier = Modifier.padding(bottom = 8.dp),
                text = config.title,
            )
        },
        padding = 16.dp,
    ) {
        // A null key makes the lazy row key items by position, so per-item state follows the index
        // rather than the product if the list is reordered.
        items(viewState.products, key = null) { product ->
            ProductSummary(
                product = product,
                config = config.productSummaryConfig,
                onClick = { onProductClick(product.id) },
            )
        }
    }
}

@Composable
fun defaultProductCarouselConfig(): ProductCarouselConfig = ProductCarouselConfig(
    title = "Qualifying Products",
    productSummaryConfig = defaultProductSummaryConfig()
)
