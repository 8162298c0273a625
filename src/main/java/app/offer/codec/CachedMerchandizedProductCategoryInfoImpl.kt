/*
 * Data-class cache record. Its ad members come from a HeroAdAggregate delegate built from the raw
 * ad list and the two hero references; all other fields are stored directly.
 */
package app.offer.codec

import ads2.AdPlacement
import ads2.HeroAdAggregate
import ads2.ResolvableAd
import app.offers4.CategoryPage
import taxonomy.TaxonomyNode

internal data class CachedMerchandizedProductCategoryInfoImpl(
  private val _adList: List<AdPlacement>,
  private val _heroTopAdRef: String,
  private val _heroBottomAdRef: String,
  override val browseSubcategories: List<TaxonomyNode>,
  override val cacheDateUtc: Long,
  override val categoryPreviews: List<CategoryPage>,
  override val displayName: String,
  override val navOptionsCategories: List<TaxonomyNode>,
  override val renderingTemplate: String?,
) : CachedMerchandizedProductCategoryInfo, HeroAdAggregate {
  /**
   * The delegate is built once per instance. As a body property it is left out of the data-class
   * equals, hashCode, toString and copy, which compare the raw _adList and hero refs instead. A
   * copy therefore builds a fresh delegate from those raw fields.
   */
  private val adDelegate = HeroAdAggregate.create(
    adList = _adList,
    heroTopAdRef = _heroTopAdRef,
    heroBottomAdRef = _heroBottomAdRef,
  )

  override val ads: List<ResolvableAd> get() = adDelegate.ads
  override val heroTopAdRef: String get() = adDelegate.heroTopAdRef
  override val heroBottomAdRef: String get() = adDelegate.heroBottomAdRef
  override fun getAdById(
    adId: String,
  ): ResolvableAd? = adDelegate.getAdById(adId)
}
