/*
 * Defines the single interactor type that product screens depend on. It joins several screen
 * contracts (detail, scanner, search, category, taxonomy) and adds a few filter, sort, store and
 * history calls. The Factory companion takes sixteen data sources and policies and hands them all
 * to ProductInteractorImpl, so callers see only the interface.
 */
package app.productdetail

import app.product2.ChainCategoryService
import app.product2.ChangeRepository
import app.product2.MerchandizedCategoryInfoRepository
import app.product2.ProductFilterRepository
import app.product2.ProductService
import app.product2.ProductsRepository
import app.product2.SearchHistoryStore
import app.product2.SearchResultsRepository
import app.product2.StoreProductRepository
import app.products2.ProductIdentifierSource
import app.rx.CountSource
import app.rx.ShareSheetDataSource
import app.rx.ShareSheetPlatformPolicy
import app.rx.UserSessionDataSource
import app.session5.ScannerView
import app.session5.SessionInteractor
import io.reactivex.Observable
import io.reactivex.Single
import model2.AdSlot
import taxonomy.menu.TaxonomyInteractor

/**
 * Any implementation must satisfy every inherited contract at once, so one instance can be handed
 * to any narrower consumer, as ProductScanPresenter takes
 * ProductDetailContract2.ProductDetailInteractor.
 */
interface ProductScanFeature : ProductDetailContract.ProductDetailInteractor, ScannerView.ScannerInteractor,
    ProductSearchContract.ProductSearchInteractor, SearchContract.SearchInteractor,
    ProductCategoryContract.ProductsInteractor, ProductDetailContract2.ProductDetailInteractor,
    TaxonomyInteractor {

    /**
     * productsFilterStatuses is nullable, so implementations must handle a null list as well as an
     * empty one.
     */
    fun saveProductFilters(chainId: String, storeId: String, deptId: String, productsFilterStatuses: List<AdSlot>?)
    /**
     * Returns a Single, so the sort options arrive once per subscription; callers subscribe again
     * to refetch.
     */
    fun fetchSortOptions(userId: String, chainId: String, filterIdentifier: String): Single<List<AdSlot>>
    /**
     * Unlike the Single-returning fetches, this is an Observable and may emit more than once.
     */
    fun observeStoreSummary(): Observable<ProductIdentifierSource>
    fun saveLoginPreference(chainId: String, storeId: String)
    /**
     * Records the selection in the user's search history.
     */
    fun updateSelection(userId: String, chainId: String, selection: String)

    companion object Factory {
        fun create(
            baseInteractor: SessionInteractor,
            taxonomyInteractor: TaxonomyInteractor,
            productDataSource: ProductService,
            productCache: ProductService.ProductCacheService,
            productSyncDataSource: ProductsRepository,
            productSelectedStoreIdDataSource: ChangeRepository,
            productSearchResultsDataSource: SearchResultsRepository,
            scannerPlatformPolicy: CountSource,
            productFilterDataSource: ProductFilterRepository,
            productSearchHistoryDataSource: SearchHistoryStore,
            userSessionContextDataSource: UserSessionDataSource,
            filteredProductMerchandizedCategoryDataSource: MerchandizedCategoryInfoRepository,
            productScanResultsDataSource: StoreProductRepository,
            shareSheetDataSource: ShareSheetDataSource,
            shareSheetPlatformPolicy: ShareSheetPlatformPolicy,
            productEligibilityDataSource: ChainCategoryService
        ): ProductScanFeature {
            // Arguments are positional: the scan-results source is passed before the
            // merchandized-category source, the reverse of this method's parameter list, so a
            // change to either signature must keep each value in the slot ProductInteractorImpl
            // expects.
            return ProductInteractorImpl(
                baseInteractor,
                taxonomyInteractor,
                productDataSource,
                productCache,
                productSyncDataSource,
                productSelectedStoreIdDataSource,
                productSearchResultsDataSource,
                scannerPlatformPolicy,
                productFilterDataSource,
                productSearchHistoryDataSource,
                userSessionContextDataSource,
                productScanResultsDataSource,
                filteredProductMerchandizedCategoryDataSource,
                shareSheetDataSource,
                shareSheetPlatformPolicy,
                productEligibilityDataSource
            )
        }
    }
}
