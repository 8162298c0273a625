/*
 * A serializable record of one action on an offer, with its date kept as a string; the fixed
 * serial name identifies it when encoded.
 */
package offers.kxs

import app.offers4.OfferAction
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.caltano.feature.offers.data.kxs.KxsShopperOfferAction")
data class KxsShopperOfferAction(
    override val action: String,
    override val dateStr: String,
    override val source: String,
    override val sourceId: String?,
) : OfferAction
