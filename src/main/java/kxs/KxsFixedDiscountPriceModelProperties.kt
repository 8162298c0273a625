/*
 * Models a fixed-discount price model whose discount is serialized as amountDiscount but read
 * through StyleItem as styleLink.
 */
package kxs

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import model2.StyleItem

/**
 * If the encoded input has no type value, decoding falls back to "Unknown".
 */
@Serializable
@SerialName("com.caltano.feature.products.data.kxs.KxsFixedDiscountPriceModelProperties")
internal data class KxsFixedDiscountPriceModelProperties(
    override val promotionModel: String,
    private val amountDiscount: KxsPriceModelMoney,
    override val type: String = "Unknown",
    override val price: KxsPriceModelMoney?,
) : StyleItem, KxsPriceModelContract {
    override val styleLink: KxsPriceModelMoney get() = amountDiscount
}
