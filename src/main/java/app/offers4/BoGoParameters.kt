/*
 * Offer parameters that add a get quantity, report a fixed type name and keep their values in
 * Data.
 */
package app.offers4

interface BoGoParameters : OfferParameters, RedeemLimit {

    val getQuantity: Int

    override val typeName: String
        get() = "BoGoParameters"

    data class Data(
        override val availableDayInts: List<Int>,
        override val offerValue: Int,
        override val buyQuantity: Int?,
        override val getQuantity: Int
    ) : BoGoParameters
}
