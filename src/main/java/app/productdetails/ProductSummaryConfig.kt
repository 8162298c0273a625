/*
 * Bundles price texts, a ProductTag-to-TagData mapper, add-to-list button settings and an optional
 * image-error composable; both lambdas are @Composable, so they can be invoked only from
 * composition.
 */
package app.productdetails

import androidx.compose.runtime.Composable
import app.product.ProductTag

data class ProductSummaryConfig(
    val priceUnavailableText: String,
    val priceDropTagText: String,
    val priceSaleTagText: String,
    val tagDataMapper: @Composable (ProductTag) -> TagData,
    val addToListButtonConfig: AddToListButtonConfig,
    val imageLoadingError: @Composable ((Throwable) -> Unit)?,
    // The price labels that androidProductSummaryConfig sets from the app's strings.
    val digitalDefaultPerPriceLabel: String = "per",
    val shopperPriceAbbvLabel: String = "Shopper price",
    val shopperPriceAtPriceLabel: String = "at",
)
