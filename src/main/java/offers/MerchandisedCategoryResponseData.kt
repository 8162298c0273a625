/*
 * Holds the decoded reply for a merchandised offers category: optional subcategory and nav IDs,
 * offer lists, item summaries, taxonomy and two hero ad sets. Every property defaults to null, so
 * absent keys decode as null. Hero-ad queries go to a delegate built from the two ad slots when
 * the object is created, while findAd uses the AdOfferCatalog default.
 */
package offers

import app.ads5.AdSet
import app.ads5.HeroAdAggregate
import app.ads5.ResolvedAd
import app.coupons.FullOffer
import app.image2.ItemSummary
import app.catalog.ListingSummary
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * The class-level SerialName sets the serial type name, and property-level SerialNames map the
 * browseSubcategories, merchandisedDisplayableObjects and navOptionsCategories keys onto
 * differently named properties.
 */
@Serializable
@SerialName("com.caltano.platform.feature.offers.graphql.KxsGraphqlOffersMerchandisedCategoryResponseData")
data class MerchandisedCategoryResponseData(@SerialName("browseSubcategories") override val browseSubcategoryIds: List<String>? = null, override val claimedOffers: List<FullOffer>? = null, @SerialName("merchandisedDisplayableObjects") override val displayableObjects: List<ItemSummary>? = null, override val heroBottomAd: AdSet? = null, override val heroTopAd: AdSet? = null, @SerialName("navOptionsCategories") override val navOptionsCategoryIds: List<String>? = null, override val rankedOffers: List<FullOffer>? = null, override val redeemedOffers: List<FullOffer>? = null, override val taxonomy: ListingSummary? = null) : AdOfferCatalog, HeroAdAggregate {
    // Built from the bottom and top hero ads; not part of the serialized form.
    @Transient
    private val delegate: HeroAdAggregate = HeroAdAggregate.fromSlots(heroBottomAd, heroTopAd)
    /**
     * Reads through the delegate on each access; copy() runs the constructor again, so it builds a
     * fresh delegate from the new slots.
     */
    override val ads: List<ResolvedAd> get() = delegate.ads
    /**
     * Uses the AdOfferCatalog implementation, so the hero-ad delegate is not consulted here.
     */
    override fun findAd(adId: String): ResolvedAd? = super<AdOfferCatalog>.findAd(adId)
    override val heroBottomAdRef: String get() = delegate.heroBottomAdRef
    override val heroTopAdRef: String get() = delegate.heroTopAdRef
    /**
     * Prints the serial type name, not the Kotlin class name, with properties in constructor
     * order.
     */
    override fun toString(): String = "KxsGraphqlOffersMerchandisedCategoryResponseData(browseSubcategoryIds=" + browseSubcategoryIds + ", claimedOffers=" + claimedOffers + ", displayableObjects=" + displayableObjects + ", heroBottomAd=" + heroBottomAd + ", heroTopAd=" + heroTopAd + ", navOptionsCategoryIds=" + navOptionsCategoryIds + ", rankedOffers=" + rankedOffers + ", redeemedOffers=" + redeemedOffers + ", taxonomy=" + taxonomy + ")"
}
