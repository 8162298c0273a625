package kxs

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import model2.TitledItem

/**
 * A type missing from the input decodes as "Unknown"; percentDiscount (the title) stays a String.
 */
@Serializable
data class KxsPercentDiscountPriceModelProperties(
    override val promotionModel: String,
    @SerialName("percentDiscount") override val title: String,
    override val type: String = "Unknown",
    override val price: KxsPriceModelMoney?,
) : TitledItem,
    KxsPriceModelContract
