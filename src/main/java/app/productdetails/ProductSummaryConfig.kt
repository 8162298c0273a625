package app.productdetails

import androidx.compose.runtime.Composable
import app.product.ProductTag

/**
 * The tag mapper is composable, so it can only be called during composition; imageLoadingError may
 * be null.
 */
data class ProductSummaryConfig(
    val priceUnavailableText: String,
    val priceDropTagText: String,
    val priceSaleTagText: String,
    val tagDataMapper: @Composable (ProductTag) -> ProductTagData,
    val addToListButtonConfig: AddToListButtonConfig,
    val imageLoadingError: @Composable ((Throwable) -> Unit)?,
)
