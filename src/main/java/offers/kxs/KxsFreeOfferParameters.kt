/*
 * Kotlinx-serializable free-offer parameters, one subtype of the sealed KxsOfferParameters;
 * buyQuantity may be null.
 */
package offers.kxs

import app.offers4.FreeOfferParameters
import kotlinx.serialization.Serializable

@Serializable
data class KxsFreeOfferParameters(
    override val availableDayInts: List<Int>,
    override val offerValue: Int,
    override val buyQuantity: Int?,
) : KxsOfferParameters,
    FreeOfferParameters {
    /**
     * The qualified super call picks FreeOfferParameters' own typeName implementation.
     */
    override val typeName: String
        get() = super<FreeOfferParameters>.typeName

    companion object
}
