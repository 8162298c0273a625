package kxs

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Promotion model for Buy X, Get Y at Percent discount promotions.
 * Required fields: percentDiscount, buyQuantity, getQuantity, price.
 */
@Serializable
data class KxsBuyGetPercentDiscountPriceModelProperties (
    // shared parent properties
    override val promotionModel: String,

    // properties of this child model
    @SerialName("percentDiscount") override val title: String,
    val buyQuantity: Int,
    val getQuantity: Int,
    override val type: String = "Unknown",
    override val price: KxsPriceModelMoney?,
):
    model2.PromoItem,
    KxsPriceModelContract {

        /**
         * Sort key is getQuantity, so buy 3 get 1 sorts as 1.
         */
        override val sortOrder: Int
            get() = getQuantity

        /**
         * maxItems is buyQuantity, so buy 3 get 1 gives 3.
         */
        override val maxItems: Int
            get() = buyQuantity
}
