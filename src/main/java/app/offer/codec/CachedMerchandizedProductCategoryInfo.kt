/*
 * OfferDetails extended with the time the details were cached. The factory builds the internal
 * implementation from plain fields.
 */
package app.offer.codec

import ads2.AdPlacement
import app.offers4.CategoryPage
import app.offers4.OfferDetails
import taxonomy.TaxonomyNode

interface CachedMerchandizedProductCategoryInfo : OfferDetails {

  /**
   * Treated as epoch milliseconds: getCacheInfoDateTime converts it with epochMillisToUtc.
   */
  val cacheDateUtc: Long

  companion object Factory {
    fun create(
      adList: List<AdPlacement>,
      heroTopAdRef: String,
      heroBottomAdRef: String,
      browseSubcategories: List<TaxonomyNode>,
      cachedDateUtc: Long,
      categoryPreviews: List<CategoryPage>,
      displayName: String,
      navOptions: List<TaxonomyNode>,
      renderingTemplate: String?,
    ): CachedMerchandizedProductCategoryInfo {
      // cachedDateUtc becomes cacheDateUtc and navOptions becomes navOptionsCategories. The three
      // ad arguments become private fields that feed the ad delegate.
      return CachedMerchandizedProductCategoryInfoImpl(
        _adList = adList,
        _heroTopAdRef = heroTopAdRef,
        _heroBottomAdRef = heroBottomAdRef,
        browseSubcategories = browseSubcategories,
        cacheDateUtc = cachedDateUtc,
        categoryPreviews = categoryPreviews,
        displayName = displayName,
        navOptionsCategories = navOptions,
        renderingTemplate = renderingTemplate,
      )
    }
  }
}
