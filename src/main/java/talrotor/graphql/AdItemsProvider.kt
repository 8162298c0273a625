/*
 * Adds an optional adItems list of FullOffer to AdAwareProduct. It names AdAwareProduct as the
 * source of findAd, so ad lookup stays the parent's.
 */
package talrotor.graphql

import app.coupons.FullOffer
import app.ads5.ResolvedAd
import app.serializers.AdAwareProduct

interface AdItemsProvider : AdAwareProduct {
    val adItems: List<FullOffer>?

    /**
     * Uses AdAwareProduct's default findAd implementation.
     */
    override fun findAd(adId: String): ResolvedAd? = super<AdAwareProduct>.findAd(adId)
}
