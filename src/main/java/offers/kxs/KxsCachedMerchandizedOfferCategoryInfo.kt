/*
 * Holds a serializable cached category page with its taxonomy nodes, category previews, display
 * name, optional rendering template, cache timestamp and hero ad data. The raw ad list and both
 * hero references are stored privately, then combined at construction into an ad index that backs
 * the ads property.
 */
package offers.kxs

import ads.kxs.AdPlacementWrapper
import ads2.HeroAdAggregate
import ads2.ResolvableAd
import app.offer.codec.CachedMerchandizedProductCategoryInfo
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import taxonomy3.KxsTaxonomyNode

@Serializable
data class KxsCachedMerchandizedOfferCategoryInfo(
    private val _adList: List<AdPlacementWrapper>,
    private val _heroTopAdRef: String,
    private val _heroBottomAdRef: String,
    override val browseSubcategories: List<KxsTaxonomyNode>,
    override val cacheDateUtc: Long,
    override val categoryPreviews: List<KxsOffersTaxonomyNodePreview>,
    override val displayName: String,
    override val navOptionsCategories: List<KxsTaxonomyNode>,
    override val renderingTemplate: String?,
) : CachedMerchandizedProductCategoryInfo {
    // Built from the serialized ad fields; not serialized itself
    @Transient
    private val adIndex = HeroAdAggregate.create(_adList, _heroTopAdRef, _heroBottomAdRef)

    override val heroTopAdRef: String
        get() = _heroTopAdRef

    override val heroBottomAdRef: String
        get() = _heroBottomAdRef

    /**
     * Ads are read from the index built at construction, not from the stored ad list directly.
     */
    override val ads: List<ResolvableAd>
        get() = adIndex.ads
}
