/*
 * Declares the contract for the product search screen, built from three parts. SearchInteractor
 * runs searches and manages search history, stores, ads and account data. SearchView is
 * implemented by a presenter to navigate and show results, and Event is the immutable state value
 * that SearchReducerImpl folds. Event bundles a loading state, an error code, a SearchData result,
 * a history list, selected facets and a one-off request to show product details, each optional so
 * one update can carry only one of them. The companion object wires createPresenter to
 * ProductSearchPresenter and createReducer to SearchReducerImpl.
 */
package app.productdetail

import ads2.HeroAdAggregate
import app.core2.LoadingState
import app.core2.MergeStrategy
import app.data.SyncEvent
import app.product2.ChangeRepository
import app.products2.CacheKey
import app.products2.ProductFilterSource
import app.products2.ProductSearchResultWrapper
import app.products2.SearchHistoryMatch
import app.session5.RefreshableSource
import app.session5.SessionInteractor
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import model2.AdSlot
import model2.PreviewProduct

interface SearchContract {
    interface SearchInteractor : SessionInteractor {
        /**
         * Returns Unit, so results do not come back from this call. mixAndMatchId, storeNumber and
         * sortBy may be null, and the remaining arguments are required.
         */
        fun search(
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

        fun saveSearchTerm(userId: String, searchTerm: String)

        val searchHistory: Observable<ProductSearchResultWrapper>

        fun getStoreNumber(userId: String, chainId: String): Single<Int>

        fun getProductDetails(identifier: String): Observable<ProductFilterSource>

        /**
         * Unlike search, this returns its List<AdSlot> as a Single, which gives one emission or an
         * error.
         */
        fun searchProducts(
            userId: String,
            chainId: String,
            identifier: String,
            storeNumber: Int?,
            inStockFilterByDefault: Boolean
        ): Single<List<AdSlot>>

        val stores: Observable<SyncEvent>

        fun fetchDefaultStores(userId: String, lookupTerm: String): Single<List<SearchHistoryMatch>>

        fun saveLoggedInEmail(userId: String, emailAddress: String)

        fun observeFavoriteStore(): Observable<CacheKey>

        val adsData: Observable<ChangeRepository.Change>

        fun saveAccountDetails(userId: String, emailAddress: String, userName: String)

        /**
         * History edits return a Completable, which only signals completion or failure, whereas
         * saveSearchTerm returns nothing.
         */
        fun deleteSearchTerm(userId: String, term: String): Completable

        fun addSearchTerm(userId: String, term: String): Completable

        fun getSessionId(userId: String): Single<String>
        fun clearSearchHistory(userId: String): Completable
    }

    /**
     * Adds nothing beyond fixing MergeStrategy to Event.
     */
    interface SearchReducer: MergeStrategy<Event> {}

    interface SearchView: RefreshableSource<Event> {
        fun showProductDetails(detailedProduct: PreviewProduct, srn: String?)
        fun showSearchMatch(searchMatch: SearchHistoryMatch)
        fun showSearchHistoryItem(searchMatch: SearchHistoryMatch)
        fun hideLoading()
        fun navigateToSearch(obfuscatedUserId: String, srn: String, userEnteredText: String, inStockFilterByDefault: Boolean, saveSearchTerms: String)
        fun showEmptyState()
        fun navigateToProductList(obfuscatedUserId: String?, srn: String, itemCode: String, searchQuery: String, inStockFilterByDefault: Boolean, saveSearchTerms: String)
        fun showMessage(string: String)
    }

    companion object {
        fun createPresenter(interactor: SearchInteractor): SearchView {
            return ProductSearchPresenter(interactor)
        }

        fun createReducer(): SearchReducer {
            return SearchReducerImpl()
        }
    }

    /**
     * Fields default to empty so each factory sets one concern. clearSearchHistory is private and
     * is read only through isClearSearchHistory(), which the reducer relies on.
     */
    data class Event(
        override val loadingState: Int = 0,
        val searchDataUpdate: SearchData? = null,
        val errorType: Int? = null,
        private val clearSearchHistory: Boolean = false,
        val searchHistoryToShow: List<SearchHistoryMatch>? = null,
        val selectedFieldFacetsUpdate: List<AdSlot>? = null,
        val showExternalData: SearchEventData? = null
    ) : LoadingState {
        /**
         * The safe cast yields null when showExternalData is null or not a ShowProductDetailsData,
         * so callers need no type check.
         */
        val productDetailsProduct: PreviewProduct?
            get() = (showExternalData as? ShowProductDetailsData)?.product

        val productDetailsRequestId: String?
            get() = (showExternalData as? ShowProductDetailsData)?.requestId

        /**
         * Code 1 comes from notFoundError(), and code 2 from tooManyRequestsError().
         */
        val isNotFoundError: Boolean
            get() = errorType != null && errorType == 1

        val isTooManyRequestsError: Boolean
            get() = errorType != null && errorType == 2

        /**
         * Any non-null code other than 0, 1 and 2 counts as generic. For example, unknownError()
         * sets -1, so isGenericError is true for it, while code 0 or null reports no error from
         * any of the three getters.
         */
        val isGenericError: Boolean
            get() = errorType != null && errorType != 0 && !isNotFoundError && !isTooManyRequestsError

        companion object {
            /**
             * Leaves loadingState at the default 0 and sets only searchDataUpdate. A merge
             * therefore keeps the existing error, history and facets unless a later event replaces
             * them.
             */
            fun searchData(ads: HeroAdAggregate?, products: List<PreviewProduct>, searchQuery: String, storeNumber: Int?, requestId: String?): Event {
                return Event(searchDataUpdate = SearchData(ads, searchQuery, products, storeNumber, requestId))
            }

            /**
             * Each error factory sets loadingState -1 together with its code.
             */
            fun unknownError(): Event {
                return Event(loadingState = -1, errorType = -1)
            }

            fun tooManyRequestsError(): Event {
                return Event(loadingState = -1, errorType = 2)
            }

            fun notFoundError(): Event {
                return Event(loadingState = -1, errorType = 1)
            }

            fun clearSearchHistory(): Event {
                return Event(clearSearchHistory = true)
            }

            fun withLoadingState(loadingState: Int): Event {
                return Event(loadingState = loadingState)
            }

            /**
             * Wraps the product and request id in ShowProductDetailsData, which
             * productDetailsProduct and productDetailsRequestId unwrap.
             */
            fun showProductDetails(requestedProduct: PreviewProduct, requestId: String?): Event {
                return Event(showExternalData = ShowProductDetailsData(requestedProduct, requestId))
            }

            fun selectedFieldFacets(selectedFieldFacets: List<AdSlot>): Event {
                return Event(selectedFieldFacetsUpdate = selectedFieldFacets)
            }

            fun searchHistory(matches: List<SearchHistoryMatch>): Event {
                return Event(searchHistoryToShow = matches)
            }
        }

        fun hasSearchDataUpdate(): Boolean {
            return searchDataUpdate != null
        }

        fun hasSelectedFieldFacetsUpdate(): Boolean {
            return selectedFieldFacetsUpdate != null
        }

        /**
         * True only if some slot has non-empty facets; a null or empty update list yields false.
         */
        fun hasAnySelectedFacetValue(): Boolean {
            return selectedFieldFacetsUpdate?.any { adSlot ->
                adSlot.facets.isNotEmpty()
            } ?: false
        }

        fun hasProductDetails(): Boolean {
            return productDetailsProduct != null
        }

        fun isClearSearchHistory(): Boolean {
            return clearSearchHistory
        }

        fun hasSearchHistoryToShow(): Boolean {
            return searchHistoryToShow != null
        }
    }

    /**
     * Holds the result of one search. storeNumber is private and exposed only as the boolean
     * hasStoreNumber().
     */
    data class SearchData(
        val ads: HeroAdAggregate?,
        val searchQuery: String,
        val products: List<PreviewProduct>,
        private val storeNumber: Int?,
        val requestId: String?
    ) {
        /**
         * Both flags derive from products, so an empty list gives hasNoProducts true, hasProducts
         * false and productCount 0.
         */
        val hasNoProducts: Boolean
            get() = !hasProducts

        val hasProducts: Boolean
            get() = products.isNotEmpty()

        fun hasStoreNumber(): Boolean {
            return storeNumber != null
        }

        val productCount: Int
            get() = products.size
    }

    /**
     * Sealed base for one-off view requests carried in Event.showExternalData.
     */
    sealed class SearchEventData

    data class ShowProductDetailsData(
        val product: PreviewProduct,
        val requestId: String?
    ) : SearchEventData()
}
