/*
 * Matches the cents-off parameters field for field but implements the fixed-price interface, and
 * its own serial name keeps the two apart when serialized.
 */
package offers.kxs

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.offers4.CompoundFixedPriceParameters

@Serializable
@SerialName("com.caltano.feature.offers.data.kxs.KxsCompoundFixedPriceParameters")
data class KxsCompoundFixedPriceParameters(
        override val availableDayInts: List<Int>,
        override val offerValue: Int,
        override val buyQuantity: Int?
) : KxsOfferParameters, CompoundFixedPriceParameters
