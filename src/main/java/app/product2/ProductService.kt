/*
 * Declares the remote product calls for category feeds, ads products, search, product detail and
 * barcode lookup, together with the cache contracts used around them. Each remote call returns an
 * Rx type, so nothing runs until it is subscribed. A nested cache service saves and reads taxonomy
 * nodes and products and streams their updates. The companion builds an expiry check that decides
 * whether a stored timestamp is still fresh.
 */
package app.product2

import app.products2.MerchandizedProductCategoryInfoUpdate
import app.products2.ProductSearchResultWrapper
import app.products2.ProductUpdate
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.time.OffsetDateTime
import java.time.temporal.ChronoUnit
import model2.AdSlot
import model2.HeroAdSet
import model2.PreviewProduct
import model2.ProductDetailResult
import model2.ProductFeed

interface ProductService {
  /**
   * Defaults ask for up to 1000 products from offset 0 with no sort, unless a caller overrides
   * them.
   */
  fun fetchMerchandizedCategoryInfo(
    baseUrlOverride: String? = null,
    userId: String,
    chainId: String,
    adsSiteId: String,
    adsNetworkId: String,
    taxonomyNodeId: String,
    taxonomyId: String,
    taxonomyNodeRenderingTemplate: String?,
    categoryPreviewHeroAdPosition: String,
    enableTaxonomyCache: Boolean,
    productLimit: Int = 1000,
    productOffset: Int = 0,
    productSortBy: String? = null,
    storeNumber: Int?,
    fieldFacets: List<AdSlot>
  ): Single<ProductFeed>

  fun fetchAdsProducts(
    adsSiteId: String,
    adsNetworkId: String,
    adsScreenName: String,
    storeNumber: Int?,
    mixAndMatchId: String,
    offset: Int,
    limit: Int,
    screenName: String
  ): Observable<PreviewProduct>

  fun fetchSearchResults(
    includeAds: Boolean,
    adsNetworkId: String,
    adsSiteId: String,
    adsScreenName: String,
    storeNumber: Int?,
    limit: Int,
    offset: Int,
    query: String?,
    mixAndMatchId: String?,
    fieldFacets: List<AdSlot>,
    sortBy: String?,
    screenName: String
  ): Single<ProductSearchResultWrapper>

  fun fetchProductDetail(
    userId: String,
    storeId: Int?,
    productId: String,
    adsSiteId: String,
    adsNetworkId: String,
    adsScreenName: String,
    mixAndMatchId: String?
  ): Single<ProductDetailResult>

  fun fetchProductByBarcode(
    storeId: Int?,
    adsNetworkId: String,
    adsSiteId: String,
    adsScreenName: String,
    barcode: String,
    barcodeSymbologyId: String,
    screenName: String
  ): Single<ProductDetailResult>

  /**
   * Decides freshness from the stored time alone, so callers must keep the time at which each
   * entry was saved.
   */
  interface CacheExpiryCheck {
    fun isStillValid(stored: OffsetDateTime): Boolean
  }

  /**
   * Saves return Completable and reads return Single, while the two observe methods stream updates
   * to stored data.
   */
  interface ProductCacheService {

    fun saveTaxonomyNode(userId: String, chainId: String, taxonomyNodeId: String, value: ProductFeed): Completable

    fun fetchTaxonomyNode(userId: String, chainId: String, taxonomyNodeId: String): Single<ProductFeed>

    fun saveProduct(userId: String, chainId: String, storeId: Int?, product: HeroAdSet): Completable

    fun observeStores(): Observable<ProductUpdate>

    fun observeProductSummaries(): Observable<MerchandizedProductCategoryInfoUpdate>
  }

  companion object CacheExpiryPolicies {
    fun createExpiryCheck(
        merchandizedProductCategoryValidIntervalMillis: Long,
        productDetailResultValidIntervalMillis: Long
    ): CacheExpiryCheck = object : CacheExpiryCheck {
      // Fresh means the stored time plus merchandizedProductCategoryValidIntervalMillis is
      // strictly after now. Example: stored at 10:00:00 with 60000 ms is fresh until just before
      // 10:01:00 and stale from 10:01:00 on.
      override fun isStillValid(stored: OffsetDateTime): Boolean =
          stored
              .plus(merchandizedProductCategoryValidIntervalMillis, ChronoUnit.MILLIS)
              .isAfter(OffsetDateTime.now())
    }
  }
}
