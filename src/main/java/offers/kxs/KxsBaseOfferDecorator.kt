/*
 * Holds a decorator's priority and type as a serializable KxsTypeNamed with a fixed serial name.
 */
package offers.kxs

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.caltano.feature.offers.data.kxs.KxsBaseOfferDecorator")
data class KxsBaseOfferDecorator(override val priority: Int, override val type: String) : KxsTypeNamed
