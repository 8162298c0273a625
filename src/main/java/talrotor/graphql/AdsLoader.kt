package talrotor.graphql

import app.ads5.ResolvedAd
import app.serializers.AdAwareProduct
import offers.OfferProvider

interface AdsLoader : AdAwareProduct, OfferProvider {

    override fun findAd(adId: String): ResolvedAd? {
        // findAd resolves to AdAwareProduct's implementation, not OfferProvider's.
        return super<AdAwareProduct>.findAd(adId)
    }

}
