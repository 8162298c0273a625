/*
 * Serializable holder for a compound cents-off offer's parameters, exposed through both parameter
 * interfaces.
 */
package offers.kxs

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.offers4.CompoundCentsOffParameters

/**
 * The fixed serial name is what identifies this class in serialized form.
 */
@Serializable
@SerialName("com.caltano.feature.offers.data.kxs.KxsCompoundCentsOffParameters")
data class KxsCompoundCentsOffParameters(
        override val availableDayInts: List<Int>,
        override val offerValue: Int,
        override val buyQuantity: Int?
) : KxsOfferParameters, CompoundCentsOffParameters
