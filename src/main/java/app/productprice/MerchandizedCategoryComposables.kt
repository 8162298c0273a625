/*
 * Exposes two composable lambdas that turn a PreviewProduct into ProductPriceRenderer output: one
 * draws a compact price that reflects selection state, the other draws a banner.
 */
package app.productprice

import androidx.compose.runtime.Composable
import model2.PreviewProduct

object MerchandizedCategoryComposables {

    /**
     * Both trailing arguments of CompactProductPrice are always passed as null here.
     */
    val lambda1: @Composable (PreviewProduct, Boolean) -> Unit =
        { productSummary, isSelected ->
            ProductPriceRenderer.CompactProductPrice(productSummary, isSelected, null, null)
        }

    val lambda2: @Composable (PreviewProduct) -> Unit =
        {
            ProductPriceRenderer.ProductBanner(productSummary = it)
        }
}
