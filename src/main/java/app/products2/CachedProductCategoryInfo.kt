package app.products2

import ads2.AdPlacement
import model2.AdSlot
import model2.CategoryPreview
import model2.PreviewProduct
import model2.ProductFeed
import taxonomy.TaxonomyNode

interface CachedProductCategoryInfo: ProductFeed {
    /**
     * Read as epoch milliseconds by toOffsetDateTime.
     */
    val cacheDateUtc: Long

    /** The feed's name and template under the names the cached (Kxs) form stores them by. */
    val displayName: String get() = feedId
    val renderingTemplate: String? get() = template

    companion object CachedCategoryFactory {
        /**
         * The arguments become ProductFeed's members: browseSubcategories the root nodes,
         * displayName the feed id, navOptions the taxonomy nodes, products the preview products,
         * fieldFacets the slots and renderingTemplate the template; the three ad arguments feed
         * HeroAdAggregate.
         */
        fun create(adList: List<AdPlacement>, heroTopAdRef: String, heroBottomAdRef: String, browseSubcategories: List<TaxonomyNode>, cacheDateUtc: Long, categoryPreviews: List<CategoryPreview>, displayName: String, navOptions: List<TaxonomyNode>, products: List<PreviewProduct>, fieldFacets: List<AdSlot>, renderingTemplate: String?): CachedProductCategoryInfo = CachedProductCategoryInfoImpl(adList, heroTopAdRef, heroBottomAdRef, browseSubcategories, cacheDateUtc, categoryPreviews, displayName, navOptions, products, fieldFacets, renderingTemplate.orEmpty())
    }
}
