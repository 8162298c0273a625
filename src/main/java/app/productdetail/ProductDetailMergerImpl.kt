/*
 * Combines and separates partial product detail states. merge overlays a newer state on an
 * existing one, taking each non-null field from the newer state and keeping the older value
 * otherwise. unmerge removes a previously merged contribution by clearing each field that equals
 * the removed state's value. Both build fresh ProductScanResultEventImpl values and delegate
 * loadingState to the shared mergeInt and unmergeInt helpers.
 */
package app.productdetail

import app.core2.mergeInt
import app.core2.unmergeInt
import app.productdetail.ProductDetailContract2.ProductDetailMerger
import app.productdetail.ProductDetailContract2.ProductDetailState

internal class ProductDetailMergerImpl : ProductDetailMerger {

    override fun merge(existing: ProductDetailState?, next: ProductDetailState): ProductDetailState {
        if (existing == null) {
            return next
        }

        // Loading state is combined by the shared integer helper rather than overwritten, unlike
        // the other fields.
        val mergedLoadingState = mergeInt(existing.loadingState, next.loadingState)

        // Newer non-null values win; a null in next keeps the existing value. Example: existing
        // has result R and store "5", next has only error E, so the merged state holds R, "5" and
        // E.
        val error = next.error
                ?: existing.error
        val storeId = next.storeId
                ?: existing.storeId
        val productDetailResult = next.productDetailResult
                ?: existing.productDetailResult
        // OR keeps a state stale once any merged part was stale; only unmerge can clear it.
        val dataStale = next.dataStale
                || existing.dataStale

        return ProductScanResultEventImpl(
                loadingState = mergedLoadingState,
                error = error,
                storeId = storeId,
                productDetailResult = productDetailResult,
                dataStale = dataStale
        )
    }

    override fun unmerge(existing: ProductDetailState, toUnmerge: ProductDetailState): ProductDetailState {
        val mergedLoadingState = unmergeInt(existing.loadingState, toUnmerge.loadingState)
        // Fields are nulled when equal to the removed state's value, using data class equality for
        // Error, so a field that has since been overwritten by another value survives.
        val error = if (existing.error == toUnmerge.error) null
        else existing.error

        val storeId = if (existing.storeId == toUnmerge.storeId) null
        else existing.storeId

        val productResult = if (existing.productDetailResult == toUnmerge.productDetailResult) null
        else existing.productDetailResult

        // Result is true only when existing is stale and toUnmerge is not; true/true gives false
        // and false/true gives false.
        val staleData = if (existing.dataStale != toUnmerge.dataStale) existing.dataStale else false
        return ProductScanResultEventImpl(
                loadingState = mergedLoadingState,
                productDetailResult = productResult,
                error = error,
                storeId = storeId,
                dataStale = staleData
        )
    }

}
