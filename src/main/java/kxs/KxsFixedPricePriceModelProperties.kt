/*
 * Models a fixed-price price model whose cost is serialized as amountCost but read through
 * PriceItem as priceRange.
 */
package kxs

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import model2.PriceItem

/**
 * If the encoded input has no type value, decoding falls back to "Unknown".
 */
@Serializable
@SerialName("com.caltano.feature.products.data.kxs.KxsFixedPricePriceModelProperties")
internal data class KxsFixedPricePriceModelProperties(
    override val promotionModel: String,
    private val amountCost: KxsPriceModelMoney,
    override val type: String = "Unknown",
    override val price: KxsPriceModelMoney?,
) : PriceItem, KxsPriceModelContract {
    override val priceRange: KxsPriceModelMoney get() = amountCost
}
