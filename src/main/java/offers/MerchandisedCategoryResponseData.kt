package offers

import app.ads5.AdSet
import app.ads5.HeroAdAggregate
import app.ads5.ResolvedAd
import app.coupons.FullOffer
import app.image2.ItemSummary
import app.merchandise.AdContext
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@SerialName("com.caltano.platform.feature.offers.graphql.KxsGraphqlOffersMerchandisedCategoryResponseData")
data class MerchandisedCategoryResponseData(@SerialName("browseSubcategories") val browseSubcategoryIds: List<String>? = null, val claimedOffers: List<FullOffer>? = null, @SerialName("merchandisedDisplayableObjects") val displayableObjects: List<ItemSummary>? = null, val heroBottomAd: AdSet? = null, val heroTopAd: AdSet? = null, @SerialName("navOptionsCategories") val navOptionsCategoryIds: List<String>? = null, val rankedOffers: List<FullOffer>? = null, val redeemedOffers: List<FullOffer>? = null, val taxonomy: AdContext? = null) : IdentityDataSource, HeroAdAggregate {
    // Built from the bottom and top hero ads; not part of the serialized form.
    @Transient
    private val delegate: HeroAdAggregate = HeroAdAggregate.FACTORY3.create(heroBottomAd, heroTopAd)
    override fun getConfig(): AdContext? = taxonomy
    override fun getAdList(): List<FullOffer>? = claimedOffers
    override fun getAdUnits(): List<FullOffer>? = rankedOffers
    override fun getAdSlots(): List<FullOffer>? = redeemedOffers
    override fun getAds(): List<ResolvedAd> = delegate.getAds()
    /**
     * Uses the IdentityDataSource implementation, so the hero-ad delegate is not consulted here.
     */
    override fun findAd(adId: String): ResolvedAd? = super<IdentityDataSource>.findAd(adId)
    override fun getTargetKeys(): List<String>? = browseSubcategoryIds
    /**
     * The top hero ad is the primary ad and the bottom one the fallback.
     */
    override fun getPrimaryAd(): AdSet? = heroTopAd
    override fun getFallbackAd(): AdSet? = heroBottomAd
    override fun getExcludedKeys(): List<String>? = navOptionsCategoryIds
    override fun getHeroBottomAdRef(): String? = delegate.getHeroBottomAdRef()
    override fun getHeroTopAdRef(): String? = delegate.getHeroTopAdRef()
    override fun getItems(): List<ItemSummary>? = displayableObjects
    /**
     * Prints the serial name instead of the Kotlin class name, and leaves out the delegate.
     */
    override fun toString(): String = "KxsGraphqlOffersMerchandisedCategoryResponseData(browseSubcategoryIds=" + browseSubcategoryIds + ", claimedOffers=" + claimedOffers + ", displayableObjects=" + displayableObjects + ", heroBottomAd=" + heroBottomAd + ", heroTopAd=" + heroTopAd + ", navOptionsCategoryIds=" + navOptionsCategoryIds + ", rankedOffers=" + rankedOffers + ", redeemedOffers=" + redeemedOffers + ", taxonomy=" + taxonomy + ")"
}
