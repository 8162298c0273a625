/*
 * Deserializable search payload whose ad views come from a transient aggregate built once from
 * both hero slots at construction, while products supplies the ad settings and offers defaults to
 * an empty list.
 */
package talrotor.graphql

import app.ads5.AdSet
import app.ads5.HeroAdAggregate
import app.coupons.FullOffer
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import promo.catalog.OfferCatalog

@Serializable
data class KxsGraphqlTalroTorSearchResponseData(
    private val heroTopAd: AdSet? = null,
    private val heroBottomAd: AdSet? = null,
    private val products: OfferCatalog,
    override val offers: List<FullOffer> = emptyList(),
) : AdsLoader, HeroAdAggregate {

    // Ad lookups are answered by an aggregate built from both hero slots.
    @Transient
    private val heroAds = HeroAdAggregate.fromSlots(heroBottomAd, heroTopAd)

    override val adSettings get() = products

    override val ads get() = heroAds.ads

    override val heroBottomAdRef get() = heroAds.heroBottomAdRef

    override val heroTopAdRef get() = heroAds.heroTopAdRef

    /**
     * The qualified super call uses AdsLoader's findAd rather than HeroAdAggregate's.
     */
    override fun findAd(adId: String) = super<AdsLoader>.findAd(adId)
}
