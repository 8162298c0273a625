/*
 * A decorator is a priority and a type; pickDecorator shows the one with the smallest priority
 * number.
 */
package app.offers4

interface OfferDecorator {
    val priority: Int

    val type: String

    val typeName: String
        get() = "OfferDecorator"

    data class Data (
        override val priority: Int,
        override val type: String
    ) : OfferDecorator {
    }


    companion object
}
