/*
 * Describes an order-total offer with optional purchase bounds and an optional reward cap. Data
 * reports its type through TypeName.
 */
package app.offers4

/**
 * Represents an order total promotion available on specific days of the week
 */
interface OrderTotalParameters : OfferParameters {
    val minPurchase:Int?

    val maxPurchase:Int?

    val maxRewardQuantity:Long?

    data class Data (
        override val availableDayInts: List<Int>,
        override val offerValue: Int,
        override val maxPurchase: Int?,
        override val maxRewardQuantity: Long?,
        override val minPurchase: Int?) : OrderTotalParameters {
        // Worked out on each read, not stored, so it plays no part in equals or copy.
        override val typeName: String
            get() = TypeName.nameOf(this)
    }

    object TypeName {
        /**
         * Ignores its argument, so every instance gets the same constant name.
         */
        fun nameOf(decorator: OrderTotalParameters):String{
            return orderTotalParameters
        }
        const val orderTotalParameters = "OrderTotalParameters"
    }
}
