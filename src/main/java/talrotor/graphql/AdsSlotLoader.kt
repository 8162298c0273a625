package talrotor.graphql

import app.ads5.ResolvedAd
import app.serializers.AdSource
import offers.AdOfferCatalog

interface AdsSlotLoader : AdSource, AdOfferCatalog {

    /**
     * loadAd resolves to AdSource's implementation, not AdOfferCatalog's.
     */
    override fun loadAd(adId: String): ResolvedAd = super<AdSource>.loadAd(adId)

}
