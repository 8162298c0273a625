/*
 * Defines the contract for looking up a product by scanned barcode: an interactor that runs scans
 * and exposes store and scan-config streams, a reducer that folds ProductSearchEvent values, and a
 * view that the presenter implements. ProductSearchEvent packs four things into one immutable
 * value: a loading state, a found product id, a search phase and an error code. Its getters read
 * the codes (error 0 network, 1 too many requests, 2 unknown; phase 0 started, 1 finished), and
 * its factories set those codes so callers need not repeat the numbers. The companion object wires
 * createPresenter and createReducer to the concrete classes.
 */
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
        val barcodeScanConfig: Observable<StoreProductRepository.StoreProductChange>

        /**
         * Returns nothing, so a scan's outcome does not come back from this call. storeNumber may
         * be null, while every other id is a required non-null string.
         */
        fun scanBarcode(userId: String, barcode: String, barcodeSymbologyId: String, screenName: String, storeNumber: Int?, adsNetworkId: String, adsSiteId: String, adsScreenName: String, chainId: String)

        /**
         * Resolves the store number for a user and chain as a Single, which emits one value or an
         * error.
         */
        fun getStoreNumber(userId: String, chainId: String): Single<Int>

        val stores: Observable<SyncEvent>
    }

    /**
     * Only fixes the MergeStrategy type to ProductSearchEvent; ProductSearchReducerImpl supplies
     * merge and unmerge.
     */
    interface ProductSearchReducer : MergeStrategy<ProductSearchEvent>

    interface ProductSearchView : RefreshableSource<ProductSearchEvent> {
        fun showError(barcode: String?)
        fun showScannerView()
        fun navigateToProductDetails(barcode: String?, barcodeSymbologyId: String, adsNetworkId: String, adsSiteId: String, adsScreenName: String, screenName: String)
    }

    /**
     * Every field defaults to empty (loadingState 0, the rest null). Each factory sets only what
     * it reports, and the reducer fills the other fields from the earlier event.
     */
    data class ProductSearchEvent(
        override val loadingState: Int = 0,
        val productId: String? = null,
        val productSearchState: Int? = null,
        val error: Int? = null
    ) : LoadingState {
        /**
         * Both this and isNetworkFailure test error code 0, which networkError() sets through
         * withError(0). A null error yields false.
         */
        val isNetworkError: Boolean
            get() = error != null && error == 0

        val isNetworkFailure: Boolean
            get() = error != null && error == 0

        /**
         * Code 2 comes from unknownError(), and searchFailed() returns the same event.
         */
        val isUnknownError: Boolean
            get() = error != null && error == 2

        /**
         * Code 1 comes from tooManyRequestsError(), which tooManyRequests() also returns.
         */
        val isTooManyRequests: Boolean
            get() = error != null && error == 1

        /**
         * Phase 0 is set by searchStarted() and scannerShown(); phase 1 is set by searchFinished()
         * and barcodeLookupFailed().
         */
        val isSearchStarted: Boolean
            get() = productSearchState != null && productSearchState == 0

        val isSearchFinished: Boolean
            get() = productSearchState != null && productSearchState == 1

        val hasProductId: Boolean
            get() = productId != null

        companion object {
            /**
             * Every factory that builds an event directly sets loadingState to -1 or 2, except
             * searchStarted. searchStarted keeps the default 0, so when it is merged, mergeInt
             * combines 0 with the earlier loading state.
             */
            fun idle(): ProductSearchEvent {
                return ProductSearchEvent(loadingState = -1)
            }

            fun loading(): ProductSearchEvent {
                return ProductSearchEvent(loadingState = 2)
            }

            fun withError(error: Int): ProductSearchEvent {
                return ProductSearchEvent(loadingState = -1, error = error)
            }

            fun networkError(): ProductSearchEvent {
                return withError(0)
            }

            fun tooManyRequestsError(): ProductSearchEvent {
                return withError(1)
            }

            fun withProductId(productId: String): ProductSearchEvent {
                return ProductSearchEvent(loadingState = -1, productId = productId)
            }

            fun searchStarted(): ProductSearchEvent {
                return ProductSearchEvent(productSearchState = 0)
            }

            fun searchFinished(): ProductSearchEvent {
                return ProductSearchEvent(loadingState = -1, productSearchState = 1)
            }

            fun unknownError(): ProductSearchEvent {
                return withError(2)
            }

            /**
             * Unlike withProductId, this accepts a null id. A null id gives hasProductId false,
             * and in a merge the reducer keeps the earlier id instead.
             */
            fun productFound(productId: String?): ProductSearchEvent {
                return ProductSearchEvent(loadingState = -1, productId = productId)
            }

            fun tooManyRequests(): ProductSearchEvent = tooManyRequestsError()

            /**
             * A barcode that no product matches ends the search, so the view asks the user to confirm.
             */
            fun barcodeLookupFailed(): ProductSearchEvent = searchFinished()

            /**
             * Success maps to the plain idle event, which carries no product id, phase or error.
             */
            fun searchSucceeded(): ProductSearchEvent = idle()

            fun searchFailed(): ProductSearchEvent = unknownError()

            /**
             * Showing the scanner starts a new search.
             */
            fun scannerShown(): ProductSearchEvent = searchStarted()
        }
    }

    companion object {
        /**
         * The two predicates classify a Throwable. Both are passed straight to
         * ProductScannerPresenter, which is returned typed as the view.
         */
        fun createPresenter(interactor: ProductSearchInteractor, isNetworkError: (error: Throwable) -> Boolean, isTooManyRequestsError: (error: Throwable) -> Boolean): ProductSearchView {
            return ProductScannerPresenter(interactor, isNetworkError, isTooManyRequestsError)
        }

        fun createReducer(): ProductSearchReducer {
            return ProductSearchReducerImpl()
        }
    }
}
