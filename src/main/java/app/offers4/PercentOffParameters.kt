package app.offers4

/**
 *
 * Represents a %ge saving scheme
 *  if also has a redeemLimit
 *  has a day of the week limit
 */
interface PercentOffParameters : OfferParameters, RedeemLimit {
    data class Data(
        override val availableDayInts: List<Int>,
        override val offerValue: Int,
        override val buyQuantity: Int?
    ):PercentOffParameters{
        /**
         * A getter rather than a field, so equality covers only the three constructor values.
         */
        override val typeName: String
            get() = TypeName.nameOf(this)
    }

    object TypeName {
        fun nameOf(decorator: PercentOffParameters):String{
            return percentOffParameters
        }
        const val percentOffParameters = "PercentOffParameters"
    }
}
