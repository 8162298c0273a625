/*
 * Decodes a merchandised category response in which any field may be absent and then stays null.
 * Three properties take their values from JSON keys with different names, and hero ad members are
 * forwarded to a delegate.
 */
package talrotor.graphql

import app.ads5.AdSet
import app.ads5.HeroAdAggregate
import app.catalog.ListingSummary
import app.coupons.FullOffer
import app.image2.ItemSummary
import promo.catalog.OfferCatalog
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The delegate is built once from the constructor values, so copy() with new hero ads creates a
 * new aggregate rather than updating the old one.
 */
@Serializable
@SerialName("com.caltano.bridge.talrotor.graphql.KxsGraphqlTalroTorMerchandisedCategoryResponseData")
data class KxsGraphqlTalroTorMerchandisedCategoryResponseData(
    @SerialName("browseSubcategories")
    override val browseSubcategoryIds: List<String>? = null,
    override val claimedOffers: List<FullOffer>? = null,
    @SerialName("merchandisedDisplayableObjects")
    override val displayableObjects: List<ItemSummary>? = null,
    override val heroTopAd: AdSet? = null,
    override val heroBottomAd: AdSet? = null,
    @SerialName("navOptionsCategories")
    override val navOptionsCategoryIds: List<String>? = null,
    override val products: OfferCatalog? = null,
    override val rankedOffers: List<FullOffer>? = null,
    override val redeemedOffers: List<FullOffer>? = null,
    override val taxonomy: ListingSummary? = null,
    // Hero ad members are served by an aggregate built from the bottom and top ads.
) : AdsSlotLoader, HeroAdAggregate by HeroAdAggregate.fromSlots(heroBottomAd, heroTopAd)
