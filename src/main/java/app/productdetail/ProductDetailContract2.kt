/*
 * Declares the product detail contract: an interactor that supplies session-scoped product, store
 * and ads data, a view that loads details and publishes ProductDetailState values, and a merger
 * that folds partial states together. The companion factories are where callers obtain the merger
 * and presenter implementations. The state factories build ProductScanResultEventImpl instances
 * that set only the fields each case needs, so a merger can lay them over an existing state. The
 * integer error type each factory picks is what the state's boolean flags are computed from.
 */
package app.productdetail

import app.core2.LoadingState
import app.core2.MergeStrategy
import app.data.SyncEvent
import app.product2.ChangeRepository
import app.products2.ProductUpdate
import app.session5.RefreshableSource
import app.session5.SessionInteractor
import io.reactivex.Observable
import io.reactivex.Single
import model2.HeroAdSet

interface ProductDetailContract2 {
    companion object ProductDetailFactory {
        /**
         * Returns a new merger on each call; the merger holds no fields, so instances are
         * interchangeable.
         */
        fun createMerger(): ProductDetailMerger {
            return ProductDetailMergerImpl()
        }

        /**
         * The predicate is handed to the presenter, which uses it to sort thrown errors into
         * network and other failures.
         */
        fun createPresenter(
                interactor: ProductDetailInteractor,
                isNetworkError: (Throwable) -> Boolean
        ): ProductDetailView {
            return ProductScanPresenter(interactor, isNetworkError)
        }
    }

    interface ProductDetailInteractor : SessionInteractor {
        /**
         * storeId is nullable, so a detail can be fetched without a known store.
         */
        fun fetchProductDetail(userId: String, chainId: String, storeId: Int?): Single<HeroAdSet>
        fun sendAdsEvent(
                chainId: String,
                userId: String,
                storeId: Int?,
                adsNetworkId: String,
                adsSiteId: String,
                adsScreenName: String,
                productId: String,
                mixAndMatchId: String?,
                screenName: String
        )
        fun getStoreNumber(userId: String, chainId: String): Single<Int>

        val productUpdates: Observable<ProductUpdate>
        val stores: Observable<SyncEvent>
        val adsData: Observable<ChangeRepository.Change>
    }

    interface ProductDetailView : RefreshableSource<ProductDetailState> {
        fun loadProductDetail(
                productId: String,
                mixAndMatchId: String,
                adsNetworkId: String,
                adsSiteId: String,
                adsScreenName: String
        )
        fun showMessage(message: String)
        fun showDataStale()
    }

    interface ProductDetailMerger : MergeStrategy<ProductDetailState>

    /**
     * type is the integer code that ProductScanResultEventImpl tests to derive isUnknownError,
     * isNotFound, isLoading, isError and isReady; title and message are optional text.
     */
    data class Error(val type: Int, val title: String? = null, val message: String? = null)

    interface ProductDetailState : LoadingState {
        companion object StateFactory {
            fun createEmptyState(): ProductDetailState {
                // Sets only loadingState to 2; error and result stay null, so every error-based
                // flag reads false.
                return ProductScanResultEventImpl(loadingState = 2)
            }

            fun createUnknownErrorState(): ProductDetailState {
                // Error type -1 makes isUnknownError true; loadingState keeps its default of 0.
                return ProductScanResultEventImpl(dataStale = false, error = Error(-1))
            }

            fun createStaleState(): ProductDetailState {
                // Only dataStale is set, so merging this into a current state ORs staleness in and
                // leaves result, store and error untouched.
                return ProductScanResultEventImpl(dataStale = true)
            }

            fun createIdleState(): ProductDetailState {
                return ProductScanResultEventImpl(loadingState = -1, error = Error(0))
            }

            fun createErrorState(title: String, message: String): ProductDetailState {
                // Type 1 makes isError true, and title and message come back through errorTitle
                // and errorMessage.
                return ProductScanResultEventImpl(loadingState = -1, error = Error(1, title, message))
            }

            /**
             * The store number is carried as a String; loadingState defaults to -1 but a caller
             * may pass another value.
             */
            fun createLoadedState(storeNumber: String?, productResult: HeroAdSet, loadingState: Int = -1): ProductDetailState {
                return ProductScanResultEventImpl(loadingState = loadingState, productDetailResult = productResult, storeId = storeNumber)
            }

            fun createNotFoundState(): ProductDetailState {
                // Type 3 makes isNotFound true.
                return ProductScanResultEventImpl(loadingState = -1, error = Error(3))
            }
        }

        val storeId: String?
        val error: Error?
        val productDetailResult: HeroAdSet?
        val errorMessage: String?
        val isUnknownError: Boolean
        val errorTitle: String?
        val isNotFound: Boolean
        val hasProductDetail: Boolean
        val isLoading: Boolean
        val isError: Boolean
        val needsRefresh: Boolean
        val isReady: Boolean
        val shouldShowStale: Boolean
        val dataStale: Boolean
    }
}
