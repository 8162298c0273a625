package app.productprice

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.banner.ProductPriceComposable
import model2.PreviewProduct
import model2.ValueLabel

/** The price banner as the shopping list's price rows call it: the same texts under the list's names, in [modifier]. */
@Composable
fun ProductBanner(
    impressionModifier: Modifier,
    product: PreviewProduct,
    modifier: Modifier,
    buySaveMoreQ: String,
    buyMoreQ: String,
    buyAndGetQ: String,
    buyTitle: String,
) = Box(impressionModifier.then(modifier)) {
    ProductBanner(product, saveText = buySaveMoreQ, buyPrefixText = buyMoreQ, getOfferText = buyAndGetQ, freePostfixText = buyTitle)
}

/** A price as the list's price rows show it: [freeQ] for a price of nothing, else as the compact views format it. */
fun formatPriceWithDefaults(price: ValueLabel?, soldBy: String, unit: String, freeQ: String): String =
    if (price?.value?.toBigDecimalOrNull()?.signum() == 0) freeQ else ProductPriceComposable.formatPrice(price, soldBy, unit)
