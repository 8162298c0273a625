package productinfo

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import bridge.listproducts.ui.ComposePriceText
import bridge.listproducts.ui.DefaultFailedPrice
import listitems.DATA_STATE_LOADED
import listproducts.ui.listProductsPriceFailed
import model2.PreviewProduct
import offers.model.Offer

/** The styles of a shopping list product's information. */
class ProductInfoStyle(val failedPriceStyle: TextStyle) {
    companion object {
        fun defaults() = ProductInfoStyle(failedPriceStyle = TextStyle.listProductsPriceFailed())
    }
}

/** A shopping list product's price, as its [loadingState] has it (loading, failed or shown). */
@Composable
fun PreviewProduct.ProductInfo(isChecked: Boolean, loadingState: Int, style: ProductInfoStyle) {
    ComposePriceText(
        hasPrice = loadingState == Offer.DATA_STATE_LOADED,
        maxLines = loadingState,
        composeFailedPrice = { DefaultFailedPrice(textStyle = style.failedPriceStyle) },
    )
}
