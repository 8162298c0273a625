package app.productprice

import androidx.compose.foundation.clickable
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.banner.ProductPriceData
import model2.ProductInfo
import model2.ValueLabel

/**
 * The product details price's regular and promotion layouts, as ProductPriceComposables' lambdas call them: with no
 * store chosen the select-a-store text (a click chooses one), with no price the unavailable text, both in the no-price
 * modifier; else the price as the data's formatter gives it.
 */
object ProductDetailsPriceRenderer {
    @Composable
    fun renderRegularPrice(data: ProductPriceData, noPriceModifier: Modifier, primaryPriceModifier: Modifier) {
        val price = data.productPrice.baseInfo.price
        if (noPrice(data, price, noPriceModifier)) return
        Text(text = data.format(price!!), modifier = primaryPriceModifier.clickable(onClick = data.onPriceClick))
    }

    /** The promotion's price after its sale prefix, in the promotion's style; the regular price after its prefix below it. */
    @Composable
    fun renderPromotionPrice(data: ProductPriceData, noPriceModifier: Modifier, primaryPriceModifier: Modifier, secondaryPriceModifier: Modifier) {
        val promotion = (data.productPrice as? ProductInfo)?.promotionPrice?.price ?: return renderRegularPrice(data, noPriceModifier, primaryPriceModifier)
        if (noPrice(data, promotion, noPriceModifier)) return
        Text(text = listOfNotNull(data.primaryPriceSalePrefix, data.format(promotion)).joinToString(" "),
            modifier = primaryPriceModifier.clickable(onClick = data.onPriceClick), style = data.promotionPrimaryPriceTextStyle)
        data.productPrice.baseInfo.price?.let { regular ->
            Text(text = listOfNotNull(data.secondaryPriceSalePrefix, data.format(regular)).joinToString(" "),
                modifier = secondaryPriceModifier, style = data.promotionSecondaryPriceTextStyle)
        }
    }

    @Composable
    private fun noPrice(data: ProductPriceData, price: ValueLabel?, modifier: Modifier): Boolean {
        when {
            !data.isStoreSelected -> Text(text = data.selectAStoreText, modifier = modifier.clickable(onClick = data.onPriceClick))
            price == null -> Text(text = data.unavailableText, modifier = modifier)
            else -> return false
        }
        return true
    }

    private fun ProductPriceData.format(price: ValueLabel) =
        priceFormatter(price, productPrice.soldBy, productPrice.unit, productUnitToDisplayStringMapping)
}
