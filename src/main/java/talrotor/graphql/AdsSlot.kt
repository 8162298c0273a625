package talrotor.graphql

import app.ads5.ResolvedAd
import app.serializers.ProductAdSource
import offers.OfferProvider

interface AdsSlot : OfferProvider, ProductAdSource {

    /**
     * loadAd resolves to OfferProvider's implementation, not ProductAdSource's.
     */
    override fun loadAd(adId: String): ResolvedAd = super<OfferProvider>.loadAd(adId)

}
