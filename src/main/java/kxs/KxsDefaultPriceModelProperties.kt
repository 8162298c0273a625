/*
 * Default price model properties: a promotion model, an optional money price, and a type that
 * falls back to "Unknown".
 */
package kxs

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.caltano.feature.products.data.kxs.KxsDefaultPriceModelProperties")
internal data class KxsDefaultPriceModelProperties(
    override val promotionModel: String,
    override val type: String = "Unknown",
    override val price: KxsPriceModelMoney?
) : KxsPriceModelContract
