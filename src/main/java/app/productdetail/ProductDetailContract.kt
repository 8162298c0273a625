/*
 * Defines the product detail screen contract: an immutable event type that also serves as view
 * state, its Int-coded error, a reducer over events, the view and interactor interfaces, and a
 * factory for the reducer and presenter. Companion getters on ProductDetailEvent build a fresh
 * ProductDetailEventImpl on each read. The boolean flags are derived from the error type and
 * dataStale. Value equality on errors and events lets two separately built events with the same
 * fields compare equal.
 */
package app.productdetail

import app.core2.LoadingState
import app.core2.MergeStrategy
import app.data.ShareableItem
import app.data.SyncEvent
import app.product2.ChangeRepository
import app.products2.ProductUpdate
import app.session5.RefreshableSource
import app.session5.SessionInteractor
import io.reactivex.Observable
import io.reactivex.Single
import model2.HeroAdSet
import model2.ScaledEligibility

interface ProductDetailContract {
    /**
     * loadingState comes from LoadingState. loading sets 2, and hasError, loadError and
     * loadOfflineError set -1. The loaded function defaults to -1, while the loaded property,
     * dismissError and stale keep 0.
     */
    interface ProductDetailEvent : LoadingState {
        companion object {
            /**
             * Being a getter, each read yields a new instance, so compare events by equality, not
             * identity.
             */
            val loading: ProductDetailEvent
                get() = ProductDetailEventImpl(
                    loadingState = 2,
                )

            val loaded: ProductDetailEvent
                get() = ProductDetailEventImpl()

            /**
             * An INFO error with no title or message, so errorTitle and errorMessage read null.
             */
            val hasError: ProductDetailEvent
                get() = ProductDetailEventImpl(
                    loadingState = -1,
                    error = ProductDetailError(
                        type = ProductDetailError.INFO,
                    ),
                )

            /**
             * Leaves loadingState at 0 and marks the error DISMISSED, which makes isErrorDismissed
             * true and every other error flag false.
             */
            val dismissError: ProductDetailEvent
                get() = ProductDetailEventImpl(
                    error = ProductDetailError(
                        type = ProductDetailError.DISMISSED,
                    ),
                )

            /**
             * storeNumber is stored as storeId, error stays null and dataStale stays false.
             */
            fun loaded(
                storeNumber: String?,
                shouldShowShareCta: Boolean,
                productResult: HeroAdSet,
                eligibilityDetails: List<ScaledEligibility>,
                loadingState: Int = -1,
            ): ProductDetailEvent = ProductDetailEventImpl(
                loadingState = loadingState,
                productDetailResult = productResult,
                storeId = storeNumber,
                shouldShowShareCta = shouldShowShareCta,
                eligibilityDetails = eligibilityDetails,
            )

            fun loadError(
                title: String,
                message: String,
            ): ProductDetailEvent = ProductDetailEventImpl(
                loadingState = -1,
                error = ProductDetailError(
                    type = ProductDetailError.WARNING,
                    title = title,
                    message = message,
                ),
            )

            val loadOfflineError: ProductDetailEvent
                get() = ProductDetailEventImpl(
                    loadingState = -1,
                    error = ProductDetailError(
                        type = ProductDetailError.OFFLINE,
                    ),
                )

            /**
             * Sets just dataStale, so isStale and isDataStaleFlag also read true in
             * ProductDetailEventImpl.
             */
            val stale: ProductDetailEvent
                get() = ProductDetailEventImpl(
                    dataStale = true,
                )
        }

        /**
         * In ProductDetailEventImpl each error flag compares error?.type with one code, so a null
         * error leaves all of them false.
         */
        val isErrorDismissed: Boolean
        val isOfflineError: Boolean
        val isErrorInfo: Boolean
        val isErrorWarning: Boolean
        val isErrorRetry: Boolean
        val dataStale: Boolean
        val isDataStaleFlag: Boolean
        val isStale: Boolean
        val errorTitle: String?
        val errorMessage: String?
        val hasProductDetail: Boolean
        val productDetailResult: HeroAdSet?
        val error: ProductDetailError?
        val storeId: String?
        val shouldShowShareCta: Boolean
        val eligibilityDetails: List<ScaledEligibility>
    }

    /**
     * Every factory above gives type one of the codes below. equals and hashCode cover type, title
     * and message.
     */
    class ProductDetailError(
        val type: Int,
        val title: String? = null,
        val message: String? = null,
    ) {
        companion object {
            const val INFO = 0
            const val WARNING = 1
            const val ERROR = 2
            const val OFFLINE = 3
            const val DISMISSED = -1
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ProductDetailError) return false

            if (type != other.type) return false
            if (title != other.title) return false
            if (message != other.message) return false

            return true
        }

        /**
         * Example: type WARNING (1) with null title and message gives 1, then 31, then 961.
         */
        override fun hashCode(): Int {
            var result = type
            result = 31 * result + (title?.hashCode() ?: 0)
            result = 31 * result + (message?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Error(type=$type, title=$title, message=$message)"
        }
    }

    interface ProductDetailReducer : MergeStrategy<ProductDetailEvent>

    /**
     * bind takes adsSiteId before adsNetworkId, while refresh takes adsNetworkId first. Both are
     * Strings, so a swapped call still compiles.
     */
    interface ProductDetailView : RefreshableSource<ProductDetailEvent> {
        fun showDataStale()

        fun shareProduct(
            shareableItem: ShareableItem,
            screenName: String,
        )

        fun bind(
            productId: String,
            mixAndMatchId: String?,
            adsSiteId: String,
            adsNetworkId: String,
            adsScreenName: String,
            screenName: String,
        )

        fun refresh(
            productId: String,
            mixAndMatchId: String?,
            adsNetworkId: String,
            adsSiteId: String,
            adsScreenName: String,
            screenName: String,
        )
    }

    interface ProductDetailInteractor : SessionInteractor {
        /**
         * Returns the store number as an Int, while events carry storeId as a String?.
         */
        fun getStoreNumber(
            userId: String,
            chainId: String,
        ): Single<Int>
        fun getEligibilities(
            chainId: String,
            baseUrlOverride: String? = null,
        ): Single<List<ScaledEligibility>>
        val productDetailUpdates: Observable<ProductUpdate>
        val productSyncEvents: Observable<SyncEvent>
        fun isShareCtaEnabled(): Single<Boolean>
        fun share(item: ShareableItem)
        val adsData: Observable<ChangeRepository.Change>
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
    }

    /**
     * createReducer returns a new ProductDetailReducerImpl per call. createPresenter hands the
     * interactor and the isNetworkError predicate to ProductDetailPresenter.
     */
    companion object ProductDetailFactory {
        fun createReducer(): ProductDetailReducer = ProductDetailReducerImpl()

        fun createPresenter(
            interactor: ProductDetailInteractor,
            isNetworkError: (Throwable) -> Boolean,
        ): ProductDetailView = ProductDetailPresenter(interactor, isNetworkError)
    }
}
