package app.product2

import app.data.SyncEvent
import app.products2.ProductSearchResultWrapper
import app.products2.getExtraEnableTaxonomyCache
import app.products2.getExtraMixAndMatchId
import app.products2.getExtraProductBarcode
import app.products2.getExtraProductId
import app.products2.getExtraProductLimit
import app.products2.getExtraProductOffset
import app.products2.getExtraProductReady
import app.products2.getExtraProductSearchQuery
import app.products2.getExtraProductSort
import app.products2.getExtraStoreNumber
import app.products2.getExtraTaxonomyId
import app.products2.getExtraTaxonomyNodeId
import app.products2.getSyncTypeMerchandizedProductCategory
import app.products2.getSyncTypeProduct
import app.products2.getSyncTypeScanProduct
import app.products2.getSyncTypeSearchProducts
import app.rx.KeyedDataStore
import app.rx.toSyncEventStream
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject
import model2.AdSlot
import model2.ProductDetailResult
import model2.ProductFeed
import model2.withLatestMixAndMatch
import rx.createSilentObserver
import rx.toSingleError

/**
 * Each public operation returns nothing; it fetches, writes the result into a cache or store, and
 * reports progress only as SyncEvents on the stream from observeProducts.
 */
class ProductRepository(
    private val productDataSource: ProductService,
    private val productCache: ProductService.ProductCacheService,
    private val searchResultsDataSource: SearchResultsRepository,
    private val productScanResultsDataSource: StoreProductRepository,
    private val productFilterDataSource: ProductFilterRepository,
    private val filteredProductMerchandizedCategoryDataSource: MerchandizedCategoryInfoRepository,
    private val merchandizedProductCategorySyncOps: KeyedDataStore<Boolean>
) : ProductsRepository {

    /**
     * A PublishSubject does not replay, so an observer that subscribes after an operation starts
     * misses the events emitted before it subscribed.
     */
    private val syncEvents: PublishSubject<SyncEvent> = PublishSubject.create<SyncEvent>()

    override fun observeProducts(): Observable<SyncEvent> {
        return syncEvents
    }

    override fun trackProductView(
        userId: String,
        chainId: String,
        storeId: Int?,
        adsNetworkId: String,
        adsSiteId: String,
        adsScreenName: String,
        productId: String,
        mixAndMatchId: String?,
        screenName: String,
        contextualData: Map<String, Any>
    ) {
        // The store number is added only when present, so the key is absent rather than null when
        // there is no store.
        val extraData = mutableMapOf<String, Any>(
            "extra_user_id" to userId,
            "extra_chain_id" to chainId,
            SyncEvent.getExtraProductId() to productId
        ).also { mutable ->
            storeId?.let {
                mutable[SyncEvent.getExtraStoreNumber()] = it
            }
        }
        // Map plus lets the right side win, so these repository keys replace any same-named keys
        // in contextualData.
        val toTrack = contextualData + extraData
        val fetchObs = syncProductWithMixAndMatch(
            userId = userId,
            storeId = storeId,
            chainId = chainId,
            productId = productId,
            adsNetworkId = adsNetworkId,
            adsSiteId = adsSiteId,
            adsScreenName = adsScreenName,
            expectedMixAndMatchId = mixAndMatchId,
            screenName = screenName,
            contextualData = toTrack
        ).flatMapCompletable { productDetail: ProductDetailResult ->
            productCache.updateProduct(userId, chainId, storeId, productDetail)
        }
        // The cache write happens inside the tracked chain, so the sync event for this product
        // follows the write.
        fetchObs.toSyncEventStream(syncEvents, SyncEvent.getSyncTypeProduct(), toTrack)
            .toCompletable()
            .subscribe(createSilentObserver())
    }

    override fun searchProducts(
        userId: String,
        chainId: String,
        adsNetworkId: String,
        adsSiteId: String,
        adsScreenName: String,
        searchQuery: String,
        mixAndMatchId: String?,
        storeNumber: Int?,
        offset: Int,
        limit: Int,
        sortBy: String?,
        fieldFilters: List<AdSlot>,
        screenName: String,
        contextualData: Map<String, Any>
    ) {
        val extraData = mutableMapOf<String, Any>(
            "extra_user_id" to userId,
            "extra_chain_id" to chainId,
            SyncEvent.getExtraProductOffset() to offset,
            SyncEvent.getExtraProductLimit() to limit,
            SyncEvent.getExtraProductSearchQuery() to searchQuery
        ).also { mutable ->
            storeNumber?.let {
                mutable[SyncEvent.getExtraStoreNumber()] = it
            }
            mixAndMatchId?.let {
                mutable[SyncEvent.getExtraMixAndMatchId()] = it
            }
            sortBy?.let {
                mutable[SyncEvent.getExtraProductSort()] = it
            }
        }
        val toTrack = contextualData + extraData.toMap()
        // Both sources must succeed for the zip, but a failed selected-filter lookup becomes an
        // empty list, so only a search failure fails the sync.
        val fetchObs = Single.zip(
                productDataSource.fetchSearchResults(
                    includeEmbeddedRecommendations = true,
                    adsNetworkId = adsNetworkId,
                    adsSiteId = adsSiteId,
                    adsScreenName = adsScreenName,
                    limit = limit,
                    offset = offset,
                    storeNumber = storeNumber,
                    searchQuery = searchQuery,
                    mixAndMatchId = mixAndMatchId,
                    fieldFacets = fieldFilters,
                    sortBy = sortBy,
                    screenName = screenName
                ),
                productFilterDataSource.fetchSelectedFilters(
                    userId = userId,
                    chainId = chainId,
                    key = searchQuery
                ).onErrorReturnItem(emptyList()),
                BiFunction<ProductSearchResultWrapper, List<AdSlot>, Pair<ProductSearchResultWrapper, List<AdSlot>>> { result, filters ->
                    result to filters
                }
            )
            .doOnSuccess { (searchResult, filters) ->
                searchResultsDataSource.saveSearchResults(
                    userId,
                    chainId,
                    searchResult
                )
                // Available filters are saved only when no selection is stored for this query or
                // the lookup failed, so an existing selection keeps its filter list.
                if (filters.isEmpty()) {
                    // Slots with fieldType 7 are never saved as available filters.
                    val enabledFilters = searchResult.slots
                        .filter { adSlot ->
                            adSlot.fieldType != 7
                        }
                    productFilterDataSource.saveAvailableFilters(
                        userId,
                        chainId,
                        searchQuery,
                        enabledFilters
                    )
                }
            }
            .ignoreElement()
        fetchObs.toSyncEventStream(syncEvents, SyncEvent.getSyncTypeSearchProducts(), toTrack)
            .subscribe(createSilentObserver())
    }

    override fun loadCategoryProducts(
        userId: String,
        chainId: String,
        enableTaxonomyCache: Boolean,
        adsSiteId: String,
        adsNetworkId: String,
        categoryPreviewHeroAdPosition: String,
        taxonomyId: String,
        taxonomyNodeId: String,
        taxonomyNodeRenderingTemplate: String?,
        storeNumber: Int?,
        productLimit: Int,
        fieldFacets: List<AdSlot>,
        contextualData: Map<String, Any>
    ) {
        val extraData = mutableMapOf<String, Any?>(
            "extra_user_id" to userId,
            "extra_chain_id" to chainId,
            SyncEvent.getExtraTaxonomyId() to taxonomyId,
            SyncEvent.getExtraTaxonomyNodeId() to taxonomyNodeId,
            SyncEvent.getExtraEnableTaxonomyCache() to enableTaxonomyCache,
            SyncEvent.getExtraProductLimit() to productLimit
        ).also { mutable ->
            storeNumber?.let { logStoreNumber ->
                mutable[SyncEvent.getExtraStoreNumber()] = logStoreNumber
            }
        }
        val toTrack = contextualData + extraData
        val fetchObs = Single.zip(
                productDataSource.fetchMerchandizedCategoryInfo(
                    taxonomyNodeId = taxonomyNodeId,
                    adsNetworkId = adsNetworkId,
                    adsSiteId = adsSiteId,
                    userId = userId,
                    chainId = chainId,
                    taxonomyName = taxonomyId,
                    taxonomyRenderingTemplate = taxonomyNodeRenderingTemplate,
                    heroAdPosition = categoryPreviewHeroAdPosition,
                    enableCache = enableTaxonomyCache,
                    productLimit = productLimit,
                    storeNumber = storeNumber,
                    facetSelections = fieldFacets
                ),
                productFilterDataSource.fetchSelectedFilters(
                    userId = userId,
                    chainId = chainId,
                    key = taxonomyNodeId
                )
                    .onErrorReturnItem(emptyList()),
                BiFunction<ProductFeed, List<AdSlot>, Pair<ProductFeed, List<AdSlot>>> { categoryInfo: ProductFeed, filters ->
                    categoryInfo to filters
                }
            )
            .doOnSuccess { (categoryInfo, filters) ->
                if (filters.isEmpty()) {
                    val enabledFilters = categoryInfo.slots
                        .filter { adSlot ->
                            adSlot.fieldType != 7
                        }
                    // This is keyed by taxonomyNodeId, the same key used for fetchSelectedFilters
                    // above.
                    productFilterDataSource.saveAvailableFilters(
                        userId,
                        chainId,
                        taxonomyNodeId,
                        enabledFilters
                    )
                }
            }
            .map { (categoryInfo, _) -> categoryInfo }
            .flatMapCompletable { value: ProductFeed ->
                if (fieldFacets.isEmpty()) {
                    // Without facets the feed goes to the taxonomy cache. A faceted feed goes to
                    // the merchandized-category store, so it never overwrites the cached node.
                    productCache.saveTaxonomyNode(userId, chainId, taxonomyNodeId, value)
                } else {
                    filteredProductMerchandizedCategoryDataSource.publishCategoryInfo(userId, chainId, taxonomyNodeId, value)
                }.toCompletable()
            }
        fetchObs.toSyncEventStream(syncEvents, SyncEvent.getSyncTypeMerchandizedProductCategory(), toTrack)
            .subscribe(createSilentObserver())
    }

    override fun lookupProductByBarcode(
        userId: String,
        chainId: String,
        storeNumber: Int?,
        adsNetworkId: String,
        adsSiteId: String,
        adsScreenName: String,
        barcode: String,
        barcodeSymbologyId: String,
        screenName: String,
        contextualData: Map<String, Any>
    ) {
        val extraData = mutableMapOf<String, Any?>(
            "extra_user_id" to userId,
            "extra_chain_id" to chainId,
            SyncEvent.getExtraProductBarcode() to barcode
        ).also { mutable ->
            storeNumber?.let { logStoreNumber ->
                mutable[SyncEvent.getExtraStoreNumber()] = logStoreNumber
            }
        }
        val toTrack = contextualData + extraData
        // Barcode results go to the scan-results store, not productCache, and are keyed with the
        // nullable store number.
        val fetchObs = productDataSource.fetchProductByBarcode(
            storeNumber = storeNumber,
            adsNetworkId = adsNetworkId,
            adsSiteId = adsSiteId,
            adsScreenName = adsScreenName,
            barcode = barcode,
            symbologyId = barcodeSymbologyId,
            screenName = screenName
        ).flatMapCompletable { productDetail: ProductDetailResult ->
            productScanResultsDataSource.saveScanResult(userId, chainId, storeNumber, productDetail)
        }
        fetchObs.toSyncEventStream(syncEvents, SyncEvent.getSyncTypeScanProduct(), toTrack)
            .toCompletable()
            .subscribe(createSilentObserver())
    }

    /**
     * Fetches a product and makes its mix and match data match the id the product reports. When
     * that id differs from the expected one, the matching mix products are fetched as well.
     */
    fun syncProductWithMixAndMatch(
        userId: String,
        storeId: Int?,
        chainId: String,
        productId: String,
        adsNetworkId: String,
        adsSiteId: String,
        adsScreenName: String,
        expectedMixAndMatchId: String?,
        screenName: String,
        contextualData: Map<String, Any?>
    ): Single<ProductDetailResult> {
        val fetchObs = productDataSource.fetchProductDetail(
            userId = userId,
            storeNumber = storeId,
            productId = productId,
            adsSiteId = adsSiteId,
            adsNetworkId = adsNetworkId,
            adsScreenName = adsScreenName,
            mixAndMatchId = expectedMixAndMatchId
        ).flatMap { productDetailResult ->
            val mixAndMatchId = productDetailResult.product.scenario?.detail?.mixAndMatchId
            // The null check comes first, so when neither id is set the product is rebuilt with an
            // empty mix list instead of being returned as is.
            when {
                mixAndMatchId == null -> {
                    // case 1: the product has no mix and match
                    Single.just(
                        ProductDetailResult.Success(
                            productDetailResult.title,
                            productDetailResult.subtitle,
                            productDetailResult.adList,
                            productDetailResult.product.withLatestMixAndMatch(null, emptyList())
                        )
                    )
                }
                // This branch also runs when the caller passed null but the product reports an id
                // only if they are equal, which the null case above has already excluded.
                mixAndMatchId == expectedMixAndMatchId -> {
                    // case 2: we loaded the mixed variation
                    Single.just(productDetailResult)
                }
                else -> {
                    // case 3: This is a mixed variation but not
                    // the one we originally requested.
                    // Save what we loaded so the mixes appear on the UI
                    productCache.updateProduct(userId, chainId, storeId, productDetailResult)
                        .doOnComplete {
                            // the cached product can be shown while its mix and match products load
                            syncEvents.onNext(
                                SyncEvent.create(
                                    SyncEvent.getSyncTypeProduct(),
                                    contextualData + mapOf(SyncEvent.getExtraProductReady() to true)
                                )
                            )
                        }
                        .andThen(
                            productDataSource.fetchMixAndMatchProducts(
                                adsSiteId,
                                adsNetworkId,
                                adsScreenName,
                                storeId,
                                mixAndMatchId,
                                0,
                                10,
                                screenName
                            )
                                .toList()
                                .map { mixAndMatchProducts ->
                                    ProductDetailResult.Success(
                                        productDetailResult.title,
                                        productDetailResult.subtitle,
                                        productDetailResult.adList,
                                        productDetailResult.product.withLatestMixAndMatch(mixAndMatchId, mixAndMatchProducts)
                                    )
                                }
                                .onErrorResumeNext { exception: Throwable ->
                                    ProductMixAndMatchException(productId, mixAndMatchId, exception).toSingleError()
                                }
                        )
                }
            }
        }
        return fetchObs
    }

}
