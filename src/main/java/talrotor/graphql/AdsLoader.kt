package talrotor.graphql

import app.ads5.ResolvedAd
import app.serializers.AdAwareProduct
import offers.OfferProvider

interface AdsLoader : AdAwareProduct, OfferProvider {

    override fun loadAd(adId: String): ResolvedAd {
        // loadAd resolves to AdAwareProduct's implementation, not OfferProvider's.
        return super<AdAwareProduct>.loadAd(adId)
    }

}
