/*
 * Serializable expiring-offer decorator holding a priority, a type string and the expiry date,
 * which stays an unparsed string.
 */
package offers.kxs

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.offers4.ExpiringOfferDecorator

@Serializable
@SerialName("com.caltano.feature.offers.data.kxs.KxsExpiringOfferDecorator")
data class KxsExpiringOfferDecorator(
        override val priority: Int,
        override val type: String,
        override val expireDateStr: String
) : KxsTypeNamed, ExpiringOfferDecorator
