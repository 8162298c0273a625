/*
 * Holds one cached category page in a kotlinx.serialization form that implements ProductAdSource.
 * Only the constructor fields are encoded. The ad list and the two hero references feed
 * HeroAdAggregate, and the two optional preview lists feed mergeCategoryPreviews. Both results are
 * built once per instance and exposed through the interface getters. Equality, hashing and
 * toString cover only the constructor fields.
 */
package app.talrotor.serializers

import ads.kxs.AdPlacementWrapper
import ads2.HeroAdAggregate
import ads2.ResolvableAd
import app.sponsored.ProductAdSource
import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kxs.KxsProductSummary
import kxs.KxsProductsTaxonomyNodePreview
import offers.kxs.KxsOffersTaxonomyNodePreview
import taxonomy.TaxonomyItem
import taxonomy3.KxsTaxonomyNode

@Serializable
@SerialName("com.caltano.bridge.talrotor.data.kxs.KxsCachedMerchandizedCategoryInfo")
public class CachedCategoryInfo(
    private val _adList: List<AdPlacementWrapper>,
    private val _heroTopAdRef: String,
    private val _heroBottomAdRef: String,
    override val browseSubcategories: List<KxsTaxonomyNode>,
    override val cachedDate: Instant,
    private val offersCategoryPreviews: List<Pair<Int, KxsOffersTaxonomyNodePreview>>?,
    private val productsCategoryPreviews: List<Pair<Int, KxsProductsTaxonomyNodePreview>>?,
    override val displayName: String,
    override val navOptionsCategories: List<KxsTaxonomyNode>,
    override val productSummaries: List<KxsProductSummary>,
    override val renderingTemplate: String?,
) : ProductAdSource {
    /**
     * The backing constructor fields stay private and are exposed through these getters, so the
     * underscored names are the ones written to the serial form.
     */
    override val heroTopAdRef: String
        get() = _heroTopAdRef
    override val heroBottomAdRef: String
        get() = _heroBottomAdRef

    // Derived from the serialized fields, so not serialized themselves.
    @Transient
    private val adPolicy = HeroAdAggregate.create(_adList, _heroTopAdRef, _heroBottomAdRef)
    /**
     * Each read returns the aggregate's list. The aggregate itself is built during construction
     * from _adList and the two hero references, including when an instance is decoded.
     */
    override val ads: List<ResolvableAd>
        get() = adPolicy.ads
    @Transient
    private val mergedPreviews = mergeCategoryPreviews(offersCategoryPreviews, productsCategoryPreviews)
    override val details: List<TaxonomyItem<*>> get() = mergedPreviews

    /**
     * Compares every constructor field in turn and leaves out the derived ads and merged previews,
     * since those are built from the compared fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CachedCategoryInfo) return false

        if (_adList != other._adList) return false
        if (_heroTopAdRef != other._heroTopAdRef) return false
        if (_heroBottomAdRef != other._heroBottomAdRef) return false
        if (browseSubcategories != other.browseSubcategories) return false
        if (cachedDate != other.cachedDate) return false
        if (offersCategoryPreviews != other.offersCategoryPreviews) return false
        if (productsCategoryPreviews != other.productsCategoryPreviews) return false
        if (displayName != other.displayName) return false
        if (navOptionsCategories != other.navOptionsCategories) return false
        if (productSummaries != other.productSummaries) return false
        if (renderingTemplate != other.renderingTemplate) return false

        return true
    }

    /**
     * Uses the same fields as equals, folded with a factor of 31. The nullable preview lists and
     * renderingTemplate hash to 0 when null, through Kotlin's null-safe hashCode.
     */
    override fun hashCode(): Int {
        var result = _adList.hashCode()
        result = 31 * result + _heroTopAdRef.hashCode()
        result = 31 * result + _heroBottomAdRef.hashCode()
        result = 31 * result + browseSubcategories.hashCode()
        result = 31 * result + cachedDate.hashCode()
        result = 31 * result + offersCategoryPreviews.hashCode()
        result = 31 * result + productsCategoryPreviews.hashCode()
        result = 31 * result + displayName.hashCode()
        result = 31 * result + navOptionsCategories.hashCode()
        result = 31 * result + productSummaries.hashCode()
        result = 31 * result + (renderingTemplate.hashCode())
        return result
    }

    /**
     * Prints the simple name taken from the serial name rather than the Kotlin class name, and
     * omits the derived properties.
     */
    override fun toString(): String {
        return "KxsCachedMerchandizedCategoryInfo(_adList=$_adList, _heroTopAdRef=$_heroTopAdRef, _heroBottomAdRef=$_heroBottomAdRef, browseSubcategories=$browseSubcategories, cachedDate=$cachedDate, offersCategoryPreviews=$offersCategoryPreviews, productsCategoryPreviews=$productsCategoryPreviews, displayName=$displayName, navOptionsCategories=$navOptionsCategories, productSummaries=$productSummaries, renderingTemplate=$renderingTemplate)"
    }

}
