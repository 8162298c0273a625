package talrotor.graphql

import app.ads5.ResolvedAd
import app.serializers.ProductAdSource
import offers.OfferProvider

interface AdsSlot : OfferProvider, ProductAdSource {

    /**
     * findAd resolves to OfferProvider's implementation, not ProductAdSource's.
     */
    override fun findAd(adId: String): ResolvedAd? = super<OfferProvider>.findAd(adId)

}
