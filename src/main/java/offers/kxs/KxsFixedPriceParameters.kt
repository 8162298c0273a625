/*
 * Serializable fixed-price offer parameters exposed through both parameter interfaces.
 */
package offers.kxs

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.offers4.FixedPriceParameters

/**
 * buyQuantity defaults to null, so input without that key still decodes; the compound classes give
 * it no default.
 */
@Serializable
@SerialName("com.caltano.feature.offers.data.kxs.KxsFixedPriceParameters")
data class KxsFixedPriceParameters(
        override val availableDayInts: List<Int>,
        override val offerValue: Int,
        override val buyQuantity: Int? = null
) : KxsOfferParameters, FixedPriceParameters
