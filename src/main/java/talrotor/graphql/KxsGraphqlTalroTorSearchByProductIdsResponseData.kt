package talrotor.graphql

import app.ads5.AdSet
import app.ads5.HeroAdAggregate
import app.coupons.FullOffer
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import promo.catalog.OfferCatalog

/**
 * products has no default, so a payload without it fails to decode; both hero slots and
 * rankedOffers become null when absent.
 */
@Serializable
data class KxsGraphqlTalroTorSearchByProductIdsResponseData(
    private val heroTopAd: AdSet? = null,
    private val heroBottomAd: AdSet? = null,
    private val products: OfferCatalog,
    private val rankedOffers: List<FullOffer>? = null,
) : AdItemsProvider, HeroAdAggregate {

    // Ad lookups are answered by an aggregate built from both hero slots.
    @Transient
    private val heroAds = HeroAdAggregate.fromSlots(heroBottomAd, heroTopAd)

    override val adSettings get() = products

    override val adItems get() = rankedOffers

    override val ads get() = heroAds.ads

    override val heroBottomAdRef get() = heroAds.heroBottomAdRef

    override val heroTopAdRef get() = heroAds.heroTopAdRef

    /**
     * Resolves through AdItemsProvider's findAd, chosen by the qualified super call.
     */
    override fun findAd(adId: String) = super<AdItemsProvider>.findAd(adId)
}
