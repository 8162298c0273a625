package kxs

import kotlinx.serialization.Serializable
import model2.TitledItem

/**
 * A type missing from the input decodes as "Unknown"; percentDiscount stays a String.
 */
@Serializable
data class KxsPercentDiscountPriceModelProperties(
    override val promotionModel: String,
    override val percentDiscount: String,
    override val type: String = "Unknown",
    override val price: KxsPriceModelMoney?,
) : TitledItem,
    LatLong
