/*
 * Combines product detail events: merge lays a newer event over an existing one, and unmerge
 * strips from an existing event the values matching another.
 */
package app.productdetail

import app.core2.mergeInt
import app.core2.unmergeInt
import app.productdetail.ProductDetailContract.ProductDetailEvent
import app.productdetail.ProductDetailContract.ProductDetailReducer

class ProductDetailReducerImpl : ProductDetailReducer {
    /**
     * With no existing event, next is returned as is. Otherwise non-null fields of next win and
     * nulls fall back to existing. Example: existing storeId 7 with next null gives 7.
     */
    override fun merge(
        existing: ProductDetailEvent?,
        next: ProductDetailEvent,
    ): ProductDetailEvent = when(existing) {
        null -> next
        else -> ProductDetailEventImpl(
            loadingState = mergeInt(existing.loadingState, next.loadingState),
            error = next.error ?: existing.error,
            productDetailResult = next.productDetailResult ?: existing.productDetailResult,
            storeId = next.storeId ?: existing.storeId,
            dataStale = next.dataStale || existing.dataStale,
        )
    }

    /**
     * Each field survives only when it differs from toUnmerge, otherwise it becomes null.
     * dataStale ends true just when existing is true and toUnmerge is false.
     */
    override fun unmerge(
        existing: ProductDetailEvent,
        toUnmerge: ProductDetailEvent,
    ): ProductDetailEvent = ProductDetailEventImpl(
        loadingState = unmergeInt(existing.loadingState, toUnmerge.loadingState),
        error = existing.error.takeIf { it != toUnmerge.error },
        productDetailResult = existing.productDetailResult.takeIf { it != toUnmerge.productDetailResult },
        storeId = existing.storeId.takeIf { it != toUnmerge.storeId },
        dataStale = existing.dataStale.takeIf { it != toUnmerge.dataStale } ?: false,
    )
}
