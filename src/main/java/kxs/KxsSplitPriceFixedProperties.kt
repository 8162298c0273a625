package kxs

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import model2.RankedPriceItem

/**
 * The split fixed price model (so many for a price): registered as a KxsPriceModelContract
 * subclass in KxsSerializersModule; ModelMappingKt's convertTyped builds it from a RankedPriceItem.
 */
@Serializable
@SerialName("com.caltano.feature.products.data.kxs.KxsSplitPriceFixedProperties")
internal data class KxsSplitPriceFixedProperties(
    override val promotionModel: String,
    override val priceRange: KxsPriceModelMoney,
    override val rank: Int,
    override val type: String = "Unknown",
    override val price: KxsPriceModelMoney?
) : RankedPriceItem, KxsPriceModelContract
