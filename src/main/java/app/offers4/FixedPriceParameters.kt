/*
 * Offer parameters reporting the fixed type name FixedPriceParameters, with Data holding available
 * days, value and buy quantity.
 */
package app.offers4

interface FixedPriceParameters : OfferParameters, RedeemLimit {

    override val typeName: String
        get() = "FixedPriceParameters"

    data class Data(
        override val availableDayInts: List<Int>,
        override val offerValue: Int,
        override val buyQuantity: Int?
    ) : FixedPriceParameters
}
