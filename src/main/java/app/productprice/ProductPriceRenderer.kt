package app.productprice

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.banner.AndroidCompactPrice
import app.banner.ProductCompactBanner
import model2.PreviewProduct

/**
 * The compact product card's price and banner slots, as MerchandizedCategoryComposables' lambdas call them: the compact
 * price (app.banner's AndroidCompactPrice) and the compact banner (ProductCompactBanner).
 */
object ProductPriceRenderer {
    /** The compact price of [productSummary] in [contentColor], or the price colour when none is given, in [modifier]. */
    @Composable
    fun CompactProductPrice(productSummary: PreviewProduct, enabled: Boolean, contentColor: Color?, modifier: Modifier?) =
        Box(modifier ?: Modifier) {
            if (contentColor == null) AndroidCompactPrice(productSummary, enabled) else AndroidCompactPrice(productSummary, enabled, contentColor)
        }

    /** The product's compact banner alone, with no price. */
    @Composable
    fun ProductBanner(productSummary: PreviewProduct) = ProductCompactBanner(productSummary = productSummary)
}
