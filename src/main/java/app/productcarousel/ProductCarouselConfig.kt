/*
 * Pairs a carousel's heading text with the settings handed to every product summary in it.
 */
package app.productcarousel

import app.productdetails.ProductSummaryConfig

data class ProductCarouselConfig(
    val title: String,
    val productSummaryConfig: ProductSummaryConfig,
)
