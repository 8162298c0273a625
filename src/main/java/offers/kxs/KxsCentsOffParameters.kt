/*
 * Serializable cents-off offer parameters: available days as integers, the offer value and an
 * optional buy quantity.
 */
package offers.kxs

import app.offers4.CentsOffParameters
import kotlinx.serialization.Serializable

@Serializable
data class KxsCentsOffParameters(
    override val availableDayInts: List<Int>,
    override val offerValue: Int,
    override val buyQuantity: Int?
) : KxsOfferParameters, CentsOffParameters
