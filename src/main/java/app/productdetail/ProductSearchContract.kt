package app.productdetail

import app.core2.LoadingState
import app.core2.MergeStrategy
import app.data.SyncEvent
import app.product2.StoreProductRepository
import app.session5.RefreshableSource
import app.session5.SessionInteractor
import io.reactivex.Observable
import io.reactivex.Single

interface ProductSearchContract {
    interface ProductSearchInteractor : SessionInteractor {
        val scanConfig: Observable<StoreProductRepository.StoreProductChange>

        fun scanBarcode(userId: String, barcode: String, barcodeSymbologyId: String, screenName: String, storeNumber: Int?, adsNetworkId: String, adsSiteId: String, adsScreenName: String, chainId: String)

        fun getStoreNumber(userId: String, chainId: String): Single<Int>

        fun getStores(): Observable<SyncEvent>
    }

    interface ProductSearchReducer : MergeStrategy<Event>

    interface ProductSearchView : RefreshableSource<Event> {
        fun showError(errorMessage: String)
        fun showScannerView()
        fun navigateToProductDetails(obfuscatedUserId: String, srn: String, itemCode: String, storeNumber: String, saveSearchTerms: String?, product: String)
    }

    /**
     * error codes: 0 means network, 1 means too many requests, 2 means unknown. productSearchState
     * codes: 0 means started, 1 means finished. Null means no update for the reducer.
     */
    data class Event(
        override val loadingState: Int = 0,
        val productId: String? = null,
        val productSearchState: Int? = null,
        val error: Int? = null
    ) : LoadingState {
        val isNetworkError: Boolean
            get() = error != null && error == 0

        /**
         * This checks the same code as isNetworkError, so both flags are always equal.
         */
        val isConnectionError: Boolean
            get() = error != null && error == 0

        val isUnknownError: Boolean
            get() = error != null && error == 2

        val isTooManyRequests: Boolean
            get() = error != null && error == 1

        val isSearchStarted: Boolean
            get() = productSearchState != null && productSearchState == 0

        val isSearchFinished: Boolean
            get() = productSearchState != null && productSearchState == 1

        fun hasProductId(): Boolean {
            return productId != null
        }

        companion object {
            /**
             * loadingState -1 is what every terminal factory (errors, productId, searchFinished)
             * sets.
             */
            fun idle(): Event {
                return Event(loadingState = -1)
            }

            fun loading(): Event {
                return Event(loadingState = 2)
            }

            /**
             * An error also ends loading. Its code must be 0, 1 or 2 to match one of the flags
             * above.
             */
            fun withError(error: Int): Event {
                return Event(loadingState = -1, error = error)
            }

            fun networkError(): Event {
                return withError(0)
            }

            fun tooManyRequestsError(): Event {
                return withError(1)
            }

            fun withProductId(productId: String): Event {
                return Event(loadingState = -1, productId = productId)
            }

            /**
             * loadingState stays at its default 0 here. The merged loading state then comes from
             * mergeInt with the existing event.
             */
            fun searchStarted(): Event {
                return Event(productSearchState = 0)
            }

            /**
             * Merged after searchStarted, productSearchState goes from 0 to 1 because non-null
             * values in next win.
             */
            fun searchFinished(): Event {
                return Event(loadingState = -1, productSearchState = 1)
            }

            fun unknownError(): Event {
                return withError(2)
            }
        }
    }

    companion object {
        fun createPresenter(interactor: ProductSearchInteractor, isNetworkError: (error: Throwable) -> Boolean, isTooManyRequestsError: (error: Throwable) -> Boolean): ProductSearchView {
            return ProductScannerPresenter(interactor, isNetworkError, isTooManyRequestsError)
        }

        fun createReducer(): ProductSearchReducer {
            return ProductSearchReducerImpl()
        }
    }
}
