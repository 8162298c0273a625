package app.productdetails

import androidx.compose.ui.graphics.Color

/**
 * Configuration options for the product pricing component.
 *
 * Allows customization of pricing component text and styling.
 *
 * @property priceUnavailableText Text to display when product price is unavailable
 * @property selectAStoreText Text to display when user has not selected a store
 * @property priceAccentColor Color used for price accents
 * @property priceDropTagText Text label for price drop tags
 * @property saleTagText Text label for sale tags
 */
data class ProductPricingConfig(
    val priceUnavailableText: String,
    val selectAStoreText: String,
    val priceAccentColor: Color,
    val priceDropTagText: String,
    val saleTagText: String,
)
