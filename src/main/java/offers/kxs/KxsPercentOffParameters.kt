/*
 * Serializable percent-off offer parameters that implement KxsOfferParameters and
 * PercentOffParameters through overriding constructor properties.
 */
package offers.kxs

import app.offers4.PercentOffParameters
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default value, so buyQuantity must be given even though it may be null.
 */
@Serializable
@SerialName("com.example.feature.offers.data.kxs.KxsPercentOffParameters")
data class KxsPercentOffParameters (

    override val availableDayInts: List<Int>,
    override val offerValue: Int,
    override val buyQuantity: Int?

) : KxsOfferParameters, PercentOffParameters
