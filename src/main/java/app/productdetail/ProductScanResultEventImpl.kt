/*
 * Holds one immutable snapshot of product detail state: loading state, result, error, store id and
 * a stale flag. Every boolean the contract asks for is computed from the error's integer type or
 * from dataStale rather than stored, so a state's flags always agree with its fields. Defaults let
 * factories and the merger set only what each case needs.
 */
package app.productdetail

import app.productdetail.ProductDetailContract2.Error
import app.productdetail.ProductDetailContract2.ProductDetailState
import model2.HeroAdSet

data class ProductScanResultEventImpl(
        override val loadingState: Int = 0,
        override val productDetailResult: HeroAdSet? = null,
        override val error: Error? = null,
        override val storeId: String? = null,
        override val dataStale: Boolean = false

) : ProductDetailState {

    override val errorMessage: String?
        get() = error?.message

    override val isUnknownError: Boolean
        get() = error?.type == -1

    override val errorTitle: String?
        get() = error?.title

    override val isNotFound: Boolean
        get() = error?.type == 3

    override val hasProductDetail: Boolean
        get() = productDetailResult != null

    /**
     * compareTo on a null type yields null, which is not 0, so with no error isLoading, isError
     * and isReady are all false.
     */
    override val isLoading: Boolean
        get() = error?.type?.compareTo(0) == 0

    override val isError: Boolean
        get() = error?.type?.compareTo(1) == 0

    /**
     * needsRefresh and shouldShowStale both mirror dataStale.
     */
    override val needsRefresh: Boolean
        get() = dataStale

    /**
     * True only for an error of type 2.
     */
    override val isReady: Boolean
        get() = error?.type?.compareTo(2) == 0

    override val shouldShowStale: Boolean
        get() = dataStale
}
