/*
 * Carries an offer's integer value and its available days as integers, with Data as the plain
 * implementation.
 */
package app.offers4

interface OfferParameters {
    val offerValue: Int

    val typeName: String
        get() = "OfferParameters"

    val availableDayInts: List<Int>


    data class Data (
        override val availableDayInts: List<Int>,
        override val offerValue: Int
    ) : OfferParameters {
    }


    companion object
}
