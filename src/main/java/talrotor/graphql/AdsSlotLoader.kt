package talrotor.graphql

import app.ads5.ResolvedAd
import app.serializers.AdSource
import offers.AdOfferCatalog

interface AdsSlotLoader : AdSource, AdOfferCatalog {

    /**
     * findAd resolves to AdSource's implementation, not AdOfferCatalog's.
     */
    override fun findAd(adId: String): ResolvedAd? = super<AdSource>.findAd(adId)

}
