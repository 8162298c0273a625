/*
 * Serializable cache entry that pairs a list of offers with its cache timestamp.
 */
package offers.kxs

import app.offer.codec.CachedOffersList
import kotlinx.serialization.Serializable

@Serializable
data class KxsCachedOffersList(
    override val cacheDateUtc: Long,
    override val offers: List<KxsOffer>
) : CachedOffersList
