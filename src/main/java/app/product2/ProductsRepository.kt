/*
 * Defines a products repository whose request methods return nothing and whose outcomes come out
 * through the single SyncEvent stream from observeProducts. Callers start a search, barcode
 * lookup, category load or product view tracking, then read results from that stream. The factory
 * wires the product service, product cache, search results, filter, merchandized category and scan
 * result sources into ProductRepository, together with a KeyedDataStore of Booleans on the
 * single-thread scheduler.
 */
package app.product2

import model2.AdSlot
import app.data.SyncEvent
import app.product2.ProductService.ProductCacheService
import app.rx.KeyedDataStore
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/**
 * Request methods return Unit, so this interface exposes their results only through
 * observeProducts.
 */
interface ProductsRepository {
    /**
     * The factory reorders its arguments for ProductRepository, passing the scan results source
     * fourth, ahead of the filter and merchandized category sources. Each call builds its own
     * anonymous KeyedDataStore<Boolean> on Schedulers.single().
     */
    companion object {

        /**
         * Create an instance of the [ProductsRepository] per specifications.
         */
        fun create(
            productDataSource: ProductService,
            productCache: ProductCacheService,
            searchResultsDataSource: SearchResultsRepository,
            productFilterDataSource: ProductFilterRepository,
            filteredProductMerchandizedCategoryDataSource: MerchandizedCategoryInfoRepository,
            productScanResultsDataSource: StoreProductRepository
        ): ProductsRepository = ProductRepository(
            productDataSource,
            productCache,
            searchResultsDataSource,
            productScanResultsDataSource,
            productFilterDataSource,
            filteredProductMerchandizedCategoryDataSource,
            object : KeyedDataStore<Boolean>(Schedulers.single()) {}
        )
    }

    /**
     * Start searching for a product matching the query.
     */
    fun searchProducts(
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
    )

    /**
     * Looks up one product by barcode plus its symbology ID, carrying the same user, chain, store
     * and ads identifiers as the other requests.
     */
    fun lookupProductByBarcode(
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
    )

    /**
     * Get an observable for streaming updates on products requests.
     */
    fun observeProducts(): Observable<SyncEvent>

    /**
     * Track that a product was viewed.
     */
    fun trackProductView(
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
    )

    /**
     * Load products in a category.
     */
    fun loadCategoryProducts(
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
    )
}
