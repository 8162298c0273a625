/*
 * Presents one product-screen interface by forwarding each call to one of the injected
 * repositories, services or interactors, with little logic of its own. Session and taxonomy
 * members come in through Kotlin interface delegation to baseInteractor and taxonomyInteractor.
 * Methods in the body either forward to those same objects or to a product, filter,
 * search-history, scan, share or eligibility source. Methods returning Unit hand work to a
 * repository and give the caller nothing to wait on. The observable properties expose that
 * repository's streams. Apart from the constructor dependencies, the class holds no state; the
 * only ordering it imposes is the share policy reset in init.
 */
package app.productdetail

import app.data.CachingStrategy
import app.data.SessionInfo
import app.data.ShareableItem
import app.data.SyncEvent
import app.data.UserSessionContext
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import model2.AdSlot
import model2.HeroAdSet
import model2.ProductFeed
import model2.ScaledEligibility
import app.rx.CountSource
import app.rx.ShareSheetDataSource
import app.rx.ShareSheetPlatformPolicy
import app.rx.UserSessionDataSource
import app.product2.ChainCategoryService
import app.product2.ChangeRepository
import app.product2.MerchandizedCategoryInfoRepository
import app.product2.ProductFilterRepository
import app.product2.ProductService
import app.product2.ProductsRepository
import app.product2.SearchHistoryStore
import app.product2.SearchResultsRepository
import app.product2.StoreProductRepository
import app.product2.fetchStagedSearchTerm
import app.product2.saveStagedSearchTerm
import app.products2.CacheKey
import app.products2.MerchandizedProductCategoryInfoUpdate
import app.products2.ProductFilterSource
import app.products2.ProductIdentifierSource
import app.products2.ProductSearchResultWrapper
import app.products2.ProductUpdate
import app.products2.SearchHistoryMatch
import app.session5.SessionInteractor
import taxonomy.Taxonomy
import taxonomy.TaxonomyMenuInfo
import taxonomy.TaxonomyNode
import taxonomy.menu.TaxonomyInteractor
import app.taxonomy.TaxonomySelection
import app.core2.UserFocus
import java.util.concurrent.TimeUnit

/**
 * The two by clauses generate forwarding for every SessionInteractor and TaxonomyInteractor member
 * not written in this body. Any member overridden below takes precedence over the generated
 * forwarding, so a change to one of those overrides alters behaviour even though delegation is
 * declared.
 */
internal class ProductInteractorImpl(
    private val baseInteractor: SessionInteractor,
    private val taxonomyInteractor: TaxonomyInteractor,
    private val productDataSource: ProductService,
    private val productCache: ProductService.ProductCacheService,
    private val productSyncDataSource: ProductsRepository,
    private val productSelectedStoreIdDataSource: ChangeRepository,
    private val productSearchResultsDataSource: SearchResultsRepository,
    private val scannerPlatformPolicy: CountSource,
    private val productFilterDataSource: ProductFilterRepository,
    private val productSearchHistoryDataSource: SearchHistoryStore,
    private val userSessionContextDataSource: UserSessionDataSource,
    private val productScanResultsDataSource: StoreProductRepository,
    private val filteredProductMerchandizedCategoryDataSource: MerchandizedCategoryInfoRepository,
    private val shareSheetDataSource: ShareSheetDataSource,
    private val shareSheetPlatformPolicy: ShareSheetPlatformPolicy,
    private val productEligibilityDataSource: ChainCategoryService
) : ProductScanFeature,
    SessionInteractor by baseInteractor,
    TaxonomyInteractor by taxonomyInteractor {

    /**
     * Runs once per instance, before any method can be called, so every interactor built resets
     * the share sheet policy that isShareCtaEnabled later reads.
     */
    init {
        shareSheetPlatformPolicy.reset()
    }

    override fun sendAdsEvent(chainId: String, userId: String, storeId: Int?, adsNetworkId: String, adsSiteId: String, adsScreenName: String, productId: String, mixAndMatchId: String?, screenName: String) {
        // trackProductView takes userId before chainId, the reverse of this method's parameters,
        // so the two are swapped here. storeId follows chainId, and an empty map fills the last
        // argument, so no contextual data is sent with the view.
        productSyncDataSource.trackProductView(userId, chainId, storeId, adsNetworkId, adsSiteId, adsScreenName, productId, mixAndMatchId, screenName, emptyMap())
    }

    override fun scanBarcode(userId: String, barcode: String, barcodeSymbologyId: String, screenName: String, storeNumber: Int?, adsNetworkId: String, adsSiteId: String, adsScreenName: String, chainId: String) {
        // Same pattern as sendAdsEvent: userId and chainId swap places, and storeNumber goes
        // third. Barcode and symbology follow the ad fields, and an empty map is passed in place
        // of contextual data.
        productSyncDataSource.lookupProductByBarcode(userId, chainId, storeNumber, adsNetworkId, adsSiteId, adsScreenName, barcode, barcodeSymbologyId, screenName, emptyMap())
    }

    override fun observeFavoriteStore(): Observable<CacheKey> = productSearchHistoryDataSource.observeState()

    override fun observeStoreSummary(): Observable<ProductIdentifierSource> = productFilterDataSource.observeSortRequests()

    /**
     * The Single carries the change repository's getChangeCount result for this user and chain
     * unchanged. The same repository backs the adsData stream.
     */
    override fun getStoreNumber(userId: String, chainId: String): Single<Int> = productSelectedStoreIdDataSource.getChangeCount(userId, chainId)

    override val barcodeScanConfig: Observable<StoreProductRepository.StoreProductChange> get() = productScanResultsDataSource.observeStoreProductChanges()

    override val searchHistory: Observable<ProductSearchResultWrapper> get() = productSearchResultsDataSource.observeSearchResults()

    override fun observeScannerStatus(): Single<Int> = scannerPlatformPolicy.count()

    override fun search(userId: String, chainId: String, adsNetworkId: String, adsSiteId: String, adsScreenName: String, searchQuery: String, mixAndMatchId: String?, storeNumber: Int?, offset: Int, limit: Int, sortBy: String?, fieldFilters: List<AdSlot>, screenName: String, contextualData: Map<String, Any>) {
        // Forwards all fourteen arguments in the order received. Unlike sendAdsEvent and
        // scanBarcode, it passes the caller's contextualData through.
        productSyncDataSource.searchProducts(userId, chainId, adsNetworkId, adsSiteId, adsScreenName, searchQuery, mixAndMatchId, storeNumber, offset, limit, sortBy, fieldFilters, screenName, contextualData)
    }

    /**
     * Returns the filters the filter repository reports as available for this identifier and
     * store. inStockFilterByDefault is handed over untouched.
     */
    override fun searchProducts(userId: String, chainId: String, identifier: String, storeNumber: Int?, inStockFilterByDefault: Boolean): Single<List<AdSlot>>
            = productFilterDataSource.fetchAvailableFilters(userId, chainId, identifier, storeNumber, inStockFilterByDefault)

    /**
     * A getter rather than a stored field, so every read calls observeStores again instead of
     * reusing one stream instance.
     */
    override val productUpdates: Observable<ProductUpdate> get() = productCache.observeStores()

    /**
     * Reads productUpdates, so it resolves to productCache.observeStores() through the getter
     * above on each access.
     */
    override val productDetailUpdates: Observable<ProductUpdate> get() = productUpdates

    override fun syncMerchandizedProductCategoryinfo(userId: String, chainId: String, enableTaxonomyCache: Boolean, adsSiteId: String, adsNetworkId: String, categoryPreviewHeroAdPosition: String, taxonomyId: String, taxonomyNodeId: String, taxonomyNodeRenderingTemplate: String?, storeNumber: Int?, productLimit: Int, fieldFilters: List<AdSlot>, contextualData: Map<String, Any>) {
        // Forwards all thirteen arguments unchanged and in order; no result comes back to the
        // caller.
        productSyncDataSource.loadCategoryProducts(userId, chainId, enableTaxonomyCache, adsSiteId, adsNetworkId, categoryPreviewHeroAdPosition, taxonomyId, taxonomyNodeId, taxonomyNodeRenderingTemplate, storeNumber, productLimit, fieldFilters, contextualData)
    }

    override fun getEligibilities(chainId: String, baseUrlOverride: String?): Single<List<ScaledEligibility>> = productEligibilityDataSource.fetchChainCategories(chainId, baseUrlOverride)

    /**
     * Keyed by identifier alone, unlike fetchSortOptions, which also needs userId and chainId to
     * read selected filters.
     */
    override fun getProductDetails(identifier: String): Observable<ProductFilterSource>
            = productFilterDataSource.observeSelectedFilters(identifier)

    override fun switchEnv(envId: String): Completable = baseInteractor.switchEnv(envId)

    override fun saveSearchTerm(userId: String, filterIdentifier: String) {
        // Writes through saveSortRequest on the filter repository; observeStoreSummary reads that
        // repository's observeSortRequests stream.
        productFilterDataSource.saveSortRequest(userId, filterIdentifier)
    }

    override fun fetchProductDetail(userId: String, chainId: String, storeId: Int?): Single<HeroAdSet>
            = productScanResultsDataSource.fetchStoreProduct(userId, chainId, storeId)

    override fun saveLoggedInEmail(userId: String, stagedQuery: String) {
        // Stores the value with the saveStagedSearchTerm extension on the user session source;
        // getSessionId reads through fetchStagedSearchTerm on the same source.
        userSessionContextDataSource.saveStagedSearchTerm(userId, stagedQuery)
    }

    override fun saveLoginPreference(userId: String, term: String) {
        // Goes to the same updateSelection call as the method below, with term as the selection.
        productSearchHistoryDataSource.updateSelection(userId, term)
    }

    override fun updateSelection(userId: String, chainId: String, selection: String) {
        // chainId is accepted but not passed on; the search history store is called with userId
        // and selection only.
        productSearchHistoryDataSource.updateSelection(userId, selection)
    }

    override fun saveProductFilters(userId: String, chainId: String, filterIdentifier: String, filters: List<AdSlot>?) {
        // orEmpty turns a null list into an empty one, so the repository gets an empty list rather
        // than null. For example, passing filters = null saves zero filters.
        productFilterDataSource.saveSelectedFilters(userId, chainId, filterIdentifier, filters.orEmpty())
    }

    override val adsData: Observable<ChangeRepository.Change> get() = productSelectedStoreIdDataSource.observeChanges()

    override fun setAnonymousMode(isAnonymousMode: Boolean): Completable = baseInteractor.setAnonymousMode(isAnonymousMode)

    override fun getCurrentSession(): Single<SessionInfo> = baseInteractor.getCurrentSession()

    /**
     * As with productUpdates, each read calls observeProducts anew.
     */
    override val stores: Observable<SyncEvent> get() = productSyncDataSource.observeProducts()

    /**
     * Resolves through the stores getter, so both properties expose
     * productSyncDataSource.observeProducts().
     */
    override val productSyncEvents: Observable<SyncEvent> get() = stores

    /**
     * Same update type as observeScanDataChanges, but from the product cache rather than the
     * merchandized category repository; the two streams are not merged.
     */
    override fun observeDataChanges(): Observable<MerchandizedProductCategoryInfoUpdate> = productCache.observeProductSummaries()

    override fun fetchDefaultStores(userId: String, lookupTerm: String): Single<List<SearchHistoryMatch>>
            = productSearchHistoryDataSource.getSearchSuggestions(userId, lookupTerm)

    override fun addSearchTerm(userId: String, term: String): Completable = productSearchHistoryDataSource.addSearchTerm(userId, term)

    override fun clearSession3(): Completable = baseInteractor.clearSession3()

    override fun saveAccountDetails(userId: String, chainId: String, filterIdentifier: String) {
        // Clears the selected filters for this user, chain and identifier, which are the same
        // three keys saveProductFilters writes and fetchSortOptions reads.
        productFilterDataSource.clearSelectedFilters(userId, chainId, filterIdentifier)
    }

    override fun updateUser(userId: String, modification: (UserFocus) -> UserFocus) {
        // The modification function is passed through as is.
        baseInteractor.updateUser(userId, modification)
    }

    override fun observeContext(): Observable<UserSessionContext.Update> = baseInteractor.observeContext()

    override fun waitFor(delay: Long, timeUnit: TimeUnit): Completable = baseInteractor.waitFor(delay, timeUnit)

    override fun saveTaxonomyNode(userId: String, chainId: String, node: TaxonomyNode) {
        taxonomyInteractor.saveTaxonomyNode(userId, chainId, node)
    }

    override fun getUserContext(userId: String): Single<UserSessionContext> = baseInteractor.getUserContext(userId)

    override fun fetchSortOptions(userId: String, chainId: String, filterIdentifier: String): Single<List<AdSlot>>
            = productFilterDataSource.fetchSelectedFilters(userId, chainId, filterIdentifier)

    override fun startAnonymous(type: Int): Completable = baseInteractor.startAnonymous(type)

    override fun getFocusOrDefault(userId: String, defaultValue: UserFocus): Single<UserFocus>
            = baseInteractor.getFocusOrDefault(userId, defaultValue)

    /**
     * Comes from the merchandized category repository, separate from the product-cache stream
     * returned by observeDataChanges.
     */
    override fun observeScanDataChanges(): Observable<MerchandizedProductCategoryInfoUpdate> = filteredProductMerchandizedCategoryDataSource.observeUpdates()

    override fun getBaseUrl(): Single<String> = baseInteractor.getBaseUrl()

    /**
     * Returns the staged search term saved by saveLoggedInEmail for this user, not a value from
     * baseInteractor.
     */
    override fun getSessionId(userId: String): Single<String> = userSessionContextDataSource.fetchStagedSearchTerm(userId)

    override fun fetchTaxonomyNode(userId: String, chainId: String, taxonomyNodeId: String): Single<ProductFeed>
            = productCache.fetchTaxonomyNode(userId, chainId, taxonomyNodeId)

    /**
     * Removes one term through removeSearchTerm; clearSearchHistory below drops all terms for the
     * user.
     */
    override fun deleteSearchTerm(userId: String, term: String): Completable = productSearchHistoryDataSource.removeSearchTerm(userId, term)

    override fun clearSearchHistory(userId: String): Completable = productSearchHistoryDataSource.clearSearchHistory(userId)

    override fun observeSession(): Observable<SessionInfo> = baseInteractor.observeSession()

    /**
     * Reads the policy that was reset when this instance was constructed.
     */
    override fun isShareCtaEnabled(): Single<Boolean> = shareSheetPlatformPolicy.isShareSheetEnabled()

    override fun share(shareableItem: ShareableItem) {
        shareSheetDataSource.shareItem(shareableItem)
    }

    override fun fetchOfferDetails(userId: String, chainId: String, taxonomyId: String, cachingStrategy: CachingStrategy): Single<Taxonomy>
            = taxonomyInteractor.fetchOfferDetails(userId, chainId, taxonomyId, cachingStrategy)

    override fun observeOffers(taxonomyNodeType: String): Observable<TaxonomySelection.SelectionChange>
            = taxonomyInteractor.observeOffers(taxonomyNodeType)

    override fun fetchSelectedTaxonomyNode(userId: String, chainId: String, taxonomyNodeType: String): Single<TaxonomyNode>
            = taxonomyInteractor.fetchSelectedTaxonomyNode(userId, chainId, taxonomyNodeType)

    override fun trackOfferRedemption(userId: String, chainId: String, taxonomyNodeType: String, taxonomyNodeId: String)
            = taxonomyInteractor.trackOfferRedemption(userId, chainId, taxonomyNodeType, taxonomyNodeId)

    override fun getTaxonomyMenuInfo(userId: String, chainId: String, taxonomyId: String, taxonomyNodeId: String, siteId: String, networkId: String, cachingStrategy: CachingStrategy, screenName: String): Single<TaxonomyMenuInfo>
            = taxonomyInteractor.getTaxonomyMenuInfo(userId, chainId, taxonomyId, taxonomyNodeId, siteId, networkId, cachingStrategy, screenName)
}
