/*
 * Snapshots a ProductFeed into a cached category record stamped with the caller-supplied
 * cacheDateUtc. Each feed member goes into the factory argument named for the cached form, such as
 * feedId as displayName and slots as fieldFacets.
 */
package app.products2

import model2.ProductFeed

fun ProductFeed.toCachedCategoryInfo(
    cacheDateUtc: Long
): CachedProductCategoryInfo {
    return CachedProductCategoryInfo.create(
        adList = this.ads,
        heroTopAdRef = this.heroTopAdRef,
        heroBottomAdRef = this.heroBottomAdRef,
        browseSubcategories = this.rootNodes,
        cacheDateUtc = cacheDateUtc,
        categoryPreviews = this.categoryPreviews,
        displayName = this.feedId,
        navOptions = this.taxonomyNodes,
        products = this.previewProducts,
        fieldFacets = this.slots,
        renderingTemplate = this.template
    )
}
