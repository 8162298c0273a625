/*
 * Folds ProductSearchEvent values for the barcode lookup screen. merge layers a newer event over
 * an older one field by field, and unmerge strips out what a given event contributed. loadingState
 * is combined only through mergeInt and unmergeInt, while every other field follows a
 * null-fallback or equality rule.
 */
package app.productdetail

import app.core2.mergeInt
import app.core2.unmergeInt

class ProductSearchReducerImpl : ProductSearchContract.ProductSearchReducer {
    /**
     * With no existing event, next is returned as is. Otherwise non-null fields of next win and
     * null ones fall back to existing. For example, existing (productId A, error 0) merged with
     * next (productSearchState 1) gives productId A, state 1, error 0.
     */
    override fun merge(existing: ProductSearchContract.ProductSearchEvent?, next: ProductSearchContract.ProductSearchEvent): ProductSearchContract.ProductSearchEvent {
        var previousState = next
        if (existing != null) {
            val loadingState = this.mergeInt(existing.loadingState, next.loadingState)
            val productId = next.productId ?: existing.productId
            val productSearchState = next.productSearchState ?: existing.productSearchState
            val error = next.error ?: existing.error
            previousState = ProductSearchContract.ProductSearchEvent(loadingState = loadingState, productId = productId, productSearchState = productSearchState, error = error)
        }
        return previousState
    }

    /**
     * A field is cleared to null only when it equals the value in toUnmerge; otherwise the value
     * from existing stays. For example, existing error 1 with toUnmerge error 1 gives null, but
     * toUnmerge error 2 leaves 1. Two nulls compare equal and stay null.
     */
    override fun unmerge(existing: ProductSearchContract.ProductSearchEvent, toUnmerge: ProductSearchContract.ProductSearchEvent): ProductSearchContract.ProductSearchEvent {
        val loadingState = this.unmergeInt(existing.loadingState, toUnmerge.loadingState)
        val productId = if (existing.productId == toUnmerge.productId) null else existing.productId
        val productSearchState = if (existing.productSearchState == toUnmerge.productSearchState) null else existing.productSearchState
        val error = if (existing.error == toUnmerge.error) null else existing.error
        return ProductSearchContract.ProductSearchEvent(loadingState = loadingState, productId = productId, productSearchState = productSearchState, error = error)
    }
}
