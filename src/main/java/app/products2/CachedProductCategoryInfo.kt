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

    companion object {
        /**
         * The navOptions and products arguments become navOptionsCategories and productSummaries,
         * and the three ad arguments feed HeroAdAggregate.
         */
        fun create(adList: List<AdPlacement>, heroTopAdRef: String, heroBottomAdRef: String, browseSubcategories: List<TaxonomyNode>, cacheDateUtc: Long, categoryPreviews: List<CategoryPreview>, displayName: String, navOptions: List<TaxonomyNode>, products: List<PreviewProduct>, fieldFacets: List<AdSlot>, renderingTemplate: String?): CachedProductCategoryInfo = CachedProductCategoryInfoImpl(adList, heroTopAdRef, heroBottomAdRef, browseSubcategories, cacheDateUtc, categoryPreviews, displayName, navOptions, products, fieldFacets, renderingTemplate)
    }
}
