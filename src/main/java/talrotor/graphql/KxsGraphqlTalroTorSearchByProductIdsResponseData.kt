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
) : OffersLoader, HeroAdAggregate {

    // Ad lookups are answered by an aggregate built from both hero slots.
    @Transient
    private val heroAds = HeroAdAggregate.heroAds(heroTopAd = heroTopAd, heroBottomAd = heroBottomAd)

    override fun getAdSettings() = products

    override fun getAdItems() = rankedOffers

    override fun getAds() = heroAds.getAds()

    override fun getHeroBottomAdRef() = heroAds.getHeroBottomAdRef()

    override fun getHeroTopAdRef() = heroAds.getHeroTopAdRef()

    /**
     * Resolves through OffersLoader's findAd, chosen by the qualified super call.
     */
    override fun findAd(targetInit: String?) = super<OffersLoader>.findAd(targetInit)
}
