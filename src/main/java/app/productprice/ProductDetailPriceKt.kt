package app.productprice

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.pricing.formatPriceValue
import model2.PreviewProduct
import model2.ProductInfo

/** The product details screen's price: the product's price as the service gives it, once a store is chosen. */
@Composable
fun renderDetailPrice(product: PreviewProduct, isStoreSelected: Boolean) {
    val price = product.details?.baseInfo?.price?.value?.toBigDecimalOrNull() ?: return
    if (isStoreSelected) Text(text = price.formatPriceValue())
}

/** The banner under the detail price: the promotion's savings ("Save $1"), else its terms ("Buy 2 Get 1 ..."). */
@Composable
fun ProductBanner(
    product: PreviewProduct,
    saveText: String,
    buyPrefixText: String,
    getOfferText: String,
    freePostfixText: String,
) {
    val info = product.details as? ProductInfo ?: return
    val savings = info.amountSavings?.value?.toBigDecimalOrNull()?.let { "$saveText ${it.formatPriceValue()}" }
    Text(text = savings ?: listOfNotNull(buyPrefixText, info.purchaseQuantity, getOfferText, info.savingsQuantity, freePostfixText).joinToString(" "))
}
