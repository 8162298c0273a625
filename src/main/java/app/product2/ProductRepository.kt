/*
 * Fetches products, search results, category feeds and barcode scans from ProductService and
 * stores each result in a cache or repository. Each public load method builds a tracking map from
 * its ids and optional values, builds a Rx chain that fetches and then saves, and passes that
 * chain to toSyncEventStream with the shared syncEvents subject and a sync type. The load methods
 * return nothing, so callers learn of progress or failure only by observing observeProducts().
 * Search and category loads also read the user's selected filters, and save the available filters
 * when none are selected. syncProductWithMixAndMatch returns a Single for product details and can
 * push an extra started event onto the same subject.
 */
package app.product2

import app.data.SyncEvent
import app.products2.ProductSearchResultWrapper
import app.products2.extraEnableTaxonomyCache
import app.products2.extraMixAndMatchId
import app.products2.extraProductBarcode
import app.products2.extraProductId
import app.products2.extraProductLimit
import app.products2.extraProductOffset
import app.products2.extraProductReady
import app.products2.extraProductSearchQuery
import app.products2.extraProductSort
import app.products2.extraStoreNumber
import app.products2.extraTaxonomyId
import app.products2.extraTaxonomyNodeId
import app.products2.syncTypeMerchandizedProductCategory
import app.products2.syncTypeProduct
import app.products2.syncTypeScanProduct
import app.products2.syncTypeSearchProducts
import app.rx.KeyedDataStore
import app.rx.toSyncEventStream
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject
import model2.AdSlot
import model2.ProductDetailResult
import model2.ProductFeed
import model2.withUpdatedDorlaVelScenario
import rx.createSilentObserver
import rx.tryOnErrorSingle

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
     * Shared by every load method and by syncProductWithMixAndMatch; a PublishSubject does not
     * replay, so an observer sees only events sent after it subscribes and must subscribe before
     * starting a load.
     */
    private val syncEvents: PublishSubject<SyncEvent> = PublishSubject.create<SyncEvent>()

    /**
     * Every caller gets the same subject, so product, search, category and scan events arrive
     * mixed in one stream, separated only by the sync type given to toSyncEventStream.
     */
    override fun observeProducts(): Observable<SyncEvent> {
        return syncEvents
    }

    /**
     * Loads product details through syncProductWithMixAndMatch and saves them into productCache; a
     * failure in either step reaches observers only through syncEvents.
     */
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
        // The map holds non-null Any values, so the store number is added only when storeId is
        // present.
        val extraData = mutableMapOf<String, Any>(
            "extra_user_id" to userId,
            "extra_chain_id" to chainId,
            SyncEvent.extraProductId to productId
        ).also { mutable ->
            storeId?.let {
                mutable[SyncEvent.extraStoreNumber] = it
            }
        }
        // In Map plus, the right operand wins on duplicate keys, so these ids override any
        // matching keys in contextualData; the merged map is also passed down, so the early
        // started event carries the same extras.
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
            productCache.saveProduct(userId, chainId, storeId, productDetail)
        }
        // Subscribing here starts the request as soon as this method is called.
        fetchObs.toSyncEventStream(syncEvents, SyncEvent.syncTypeProduct, toTrack)
            .subscribe(createSilentObserver())
    }

    /**
     * Fetches a search page with ads, saves it, and may save the available filters for this query,
     * reporting under syncTypeSearchProducts.
     */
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
        // Offset, limit and query are always tracked; store number, mix and match id and sort are
        // added only when non-null.
        val extraData = mutableMapOf<String, Any>(
            "extra_user_id" to userId,
            "extra_chain_id" to chainId,
            SyncEvent.extraProductOffset to offset,
            SyncEvent.extraProductLimit to limit,
            SyncEvent.extraProductSearchQuery to searchQuery
        ).also { mutable ->
            storeNumber?.let {
                mutable[SyncEvent.extraStoreNumber] = it
            }
            mixAndMatchId?.let {
                mutable[SyncEvent.extraMixAndMatchId] = it
            }
            sortBy?.let {
                mutable[SyncEvent.extraProductSort] = it
            }
        }
        val toTrack = contextualData + extraData.toMap()
        // zip waits for both sources; an error from fetchSelectedFilters is replaced by an empty
        // list, so only an error from fetchSearchResults fails the whole search.
        val fetchObs = Single.zip(
                productDataSource.fetchSearchResults(
                    includeAds = true,
                    adsNetworkId = adsNetworkId,
                    adsSiteId = adsSiteId,
                    adsScreenName = adsScreenName,
                    limit = limit,
                    offset = offset,
                    storeNumber = storeNumber,
                    query = searchQuery,
                    mixAndMatchId = mixAndMatchId,
                    fieldFacets = fieldFilters,
                    sortBy = sortBy,
                    screenName = screenName
                ),
                productFilterDataSource.fetchSelectedFilters(
                    userId = userId,
                    chainId = chainId,
                    identifier = searchQuery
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
                // An empty list also results from a failed filter fetch, so that failure also
                // leads to saving the available filters. Example: slots with field types 3 and 7
                // save only the type-3 slot.
                if (filters.isEmpty()) {
                    val enabledFilters = searchResult.slots
                        .filter { adSlot ->
                            adSlot.fieldType.toInt() != 7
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
        // ignoreElement has dropped the search result, so this stream only completes or fails
        // after the saves above.
        fetchObs.toSyncEventStream(syncEvents, SyncEvent.syncTypeSearchProducts, toTrack)
            .subscribe(createSilentObserver())
    }

    /**
     * Loads a merchandized category feed for one taxonomy node and stores it in a different place
     * depending on whether facets were applied.
     */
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
        // The cache flag and product limit are tracked so that observers can tell apart loads of
        // the same node with different settings.
        val extraData = mutableMapOf<String, Any>(
            "extra_user_id" to userId,
            "extra_chain_id" to chainId,
            SyncEvent.extraTaxonomyId to taxonomyId,
            SyncEvent.extraTaxonomyNodeId to taxonomyNodeId,
            SyncEvent.extraEnableTaxonomyCache to enableTaxonomyCache,
            SyncEvent.extraProductLimit to productLimit
        ).also { mutable ->
            storeNumber?.let { logStoreNumber ->
                mutable[SyncEvent.extraStoreNumber] = logStoreNumber
            }
        }
        val toTrack = contextualData + extraData
        // Uses the same pattern as searchProducts, keyed by taxonomyNodeId instead of the query,
        // and again falls back to an empty list when the selected-filter fetch fails.
        val fetchObs = Single.zip(
                productDataSource.fetchMerchandizedCategoryInfo(
                    taxonomyNodeId = taxonomyNodeId,
                    adsNetworkId = adsNetworkId,
                    adsSiteId = adsSiteId,
                    userId = userId,
                    chainId = chainId,
                    taxonomyId = taxonomyId,
                    taxonomyNodeRenderingTemplate = taxonomyNodeRenderingTemplate,
                    categoryPreviewHeroAdPosition = categoryPreviewHeroAdPosition,
                    enableTaxonomyCache = enableTaxonomyCache,
                    productLimit = productLimit,
                    storeNumber = storeNumber,
                    fieldFacets = fieldFacets
                ),
                productFilterDataSource.fetchSelectedFilters(
                    userId = userId,
                    chainId = chainId,
                    identifier = taxonomyNodeId
                )
                    .onErrorReturnItem(emptyList()),
                BiFunction<ProductFeed, List<AdSlot>, Pair<ProductFeed, List<AdSlot>>> { categoryInfo: ProductFeed, filters ->
                    categoryInfo to filters
                }
            )
            .doOnSuccess { (categoryInfo, filters) ->
                if (filters.isEmpty()) {
                    // This uses the same field-type filter as the search path and is saved under
                    // the node id.
                    val enabledFilters = categoryInfo.slots
                        .filter { adSlot ->
                            adSlot.fieldType.toInt() != 7
                        }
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
                    // An unfaceted feed is cached as the taxonomy node; a faceted feed is sent to
                    // filteredProductMerchandizedCategoryDataSource instead, so filtered results
                    // never replace the cached unfiltered node.
                    productCache.saveTaxonomyNode(userId, chainId, taxonomyNodeId, value)
                } else {
                    filteredProductMerchandizedCategoryDataSource.publishCategoryInfo(userId, chainId, taxonomyNodeId, value)
                }
            }
        fetchObs.toSyncEventStream(syncEvents, SyncEvent.syncTypeMerchandizedProductCategory, toTrack)
            .subscribe(createSilentObserver())
    }

    /**
     * Looks up a scanned product and saves it through productScanResultsDataSource instead of
     * productCache. Unlike trackProductView, this path has no mix and match handling.
     */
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
        val extraData = mutableMapOf<String, Any>(
            "extra_user_id" to userId,
            "extra_chain_id" to chainId,
            SyncEvent.extraProductBarcode to barcode
        ).also { mutable ->
            storeNumber?.let { logStoreNumber ->
                mutable[SyncEvent.extraStoreNumber] = logStoreNumber
            }
        }
        // Here too, the ids in extraData override matching keys in contextualData.
        val toTrack = contextualData + extraData
        val fetchObs = productDataSource.fetchProductByBarcode(
            storeId = storeNumber,
            adsNetworkId = adsNetworkId,
            adsSiteId = adsSiteId,
            adsScreenName = adsScreenName,
            barcode = barcode,
            barcodeSymbologyId = barcodeSymbologyId,
            screenName = screenName
        ).flatMapCompletable { productDetail: ProductDetailResult ->
            productScanResultsDataSource.saveStoreProduct(userId, chainId, storeNumber, productDetail)
        }
        // Scan results are reported under their own sync type, apart from product views.
        fetchObs.toSyncEventStream(syncEvents, SyncEvent.syncTypeScanProduct, toTrack)
            .subscribe(createSilentObserver())
    }

    /**
     * Returns a cold Single that does nothing until subscribed. It chooses one of three outcomes
     * by comparing the mix and match id in the response with the expected one.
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
        contextualData: Map<String, Any>
    ): Single<ProductDetailResult> {
        val fetchObs = productDataSource.fetchProductDetail(
            userId = userId,
            storeId = storeId,
            productId = productId,
            adsSiteId = adsSiteId,
            adsNetworkId = adsNetworkId,
            adsScreenName = adsScreenName,
            mixAndMatchId = expectedMixAndMatchId
        ).flatMap { productDetailResult ->
            val mixAndMatchId = productDetailResult.product.scenario?.detail?.mixAndMatchId
            // Example: expected "A" and the response has "A" gives case 2; the response has "B"
            // gives case 3; the response has none gives case 1. An expected null with a non-null
            // response also falls to case 3.
            when {
                // The response is rebuilt as a Success with its scenario cleared to a null id and
                // an empty product list.
                mixAndMatchId == null -> {
                    // case 1: the product has no mix and match
                    Single.just(
                        ProductDetailResult.Success(
                            productDetailResult.title,
                            productDetailResult.subtitle,
                            productDetailResult.adList,
                            productDetailResult.product.withUpdatedDorlaVelScenario(null, emptyList())
                        )
                    )
                }
                mixAndMatchId == expectedMixAndMatchId -> {
                    // case 2: we loaded the mixed variation
                    Single.just(productDetailResult)
                }
                else -> {
                    // case 3: This is a mixed variation but not
                    // the one we originally requested.
                    // Save what we loaded so the mixes appear on the UI
                    productCache.saveProduct(userId, chainId, storeId, productDetailResult)
                        .doOnComplete {
                            // the cached product can be shown while its mix and match products load
                            syncEvents.onNext(
                                SyncEvent.createStarted(
                                    SyncEvent.syncTypeProduct,
                                    contextualData + mapOf(SyncEvent.extraProductReady to true)
                                )
                            )
                        }
                        .andThen(
                            productDataSource.fetchAdsProducts(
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
                                        productDetailResult.product.withUpdatedDorlaVelScenario(mixAndMatchId, mixAndMatchProducts)
                                    )
                                }
                                .onErrorResumeNext { exception: Throwable ->
                                    MixAndMatchProductsException(productId, mixAndMatchId, exception).tryOnErrorSingle()
                                }
                        )
                }
            }
        }
        return fetchObs
    }

}
