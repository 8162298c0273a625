/*
 * Product category events are combined field by field, and fields equal to another event are
 * stripped, with loadingState handled by mergeInt and unmergeInt.
 */
package app.productdetail

import app.core2.mergeInt
import app.core2.unmergeInt
import app.productdetail.ProductCategoryContract.Event
import app.productdetail.ProductCategoryContract.EventStream

class ConfigMerger : EventStream {

    /**
     * A null existing yields next unchanged. Otherwise dataStale is ORed, and each nullable field
     * takes next when non-null: existing errorType E1 with next null stays E1, while next E2 wins.
     */
    override fun merge(existing: Event?, next: Event): Event {
        if (existing == null) return next
        val version = mergeInt(existing.loadingState, next.loadingState)
        return Event(
            version,
            next.dataStale || existing.dataStale,
            next.showExternalData ?: existing.showExternalData,
            next.categoryDataUpdate ?: existing.categoryDataUpdate,
            next.selectedFieldFacetsUpdate ?: existing.selectedFieldFacetsUpdate,
            next.errorType ?: existing.errorType
        )
    }

    /**
     * Each field equal by == to toUnmerge's is reset to false or null, or else kept from existing.
     * For example, dataStale true against true gives false, and true against false stays true.
     */
    override fun unmerge(existing: Event, toUnmerge: Event): Event {
        val version = unmergeInt(existing.loadingState, toUnmerge.loadingState)
        return Event(
            version,
            if (existing.dataStale == toUnmerge.dataStale) false else existing.dataStale,
            if (existing.showExternalData == toUnmerge.showExternalData) null else existing.showExternalData,
            if (existing.categoryDataUpdate == toUnmerge.categoryDataUpdate) null else existing.categoryDataUpdate,
            if (existing.selectedFieldFacetsUpdate == toUnmerge.selectedFieldFacetsUpdate) null else existing.selectedFieldFacetsUpdate,
            if (existing.errorType == toUnmerge.errorType) null else existing.errorType
        )
    }
}
