package kxs

import kotlinx.serialization.Serializable

/**
 * Promotion model for Buy X, Get Y Fixed Price promotions.
 * Required fields: amountCost, buyQuantity, getQuantity, price.
 */
@Serializable
data class KxsBuyGetFixedPricePriceModelProperties (
    // shared parent properties
    override val promotionModel: String,

    // properties of this child model
    val amountCost: KxsPriceModelMoney,
    val buyQuantity: Int,
    val getQuantity: Int,
    override val type: String = "Unknown",
    override val price: KxsPriceModelMoney?,
):
    model2.SearchItem,
    KxsPriceModelContract {

        /**
         * Sort key comes from the free quantity, so buy 2 get 1 sorts as 1.
         */
        override val sortOrder: Int
            get() = getQuantity

        /**
         * The buy quantity caps items, so buy 2 get 1 gives 2.
         */
        override val maxItems: Int
            get() = buyQuantity

        override val priceRange: KxsPriceModelMoney
            get() = amountCost

}
