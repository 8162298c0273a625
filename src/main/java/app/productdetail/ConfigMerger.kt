package app.productdetail

import app.productdetail.ProductDetailState.Event
import app.productdetail.ProductDetailState.EventStream

class ConfigMerger : EventStream {

    /**
     * Merges a newer event onto an older one: with no older event the newer is returned as is, the
     * dataStale flags are ORed, and each nullable field takes the newer value unless it is null.
     */
    override fun merge(existing: Event?, next: Event): Event {
        if (existing == null) return next
        val version = existing.version.mergeInt(next.version)
        return Event(
            version,
            next.dataStale || existing.dataStale,
            next.loadingState ?: existing.loadingState,
            next.categoryDataUpdate ?: existing.categoryDataUpdate,
            next.selectedFieldFacets ?: existing.selectedFieldFacets,
            next.errorType ?: existing.errorType
        )
    }

    /**
     * Roughly reverses merge. A field equal to the one in toUnmerge is reset to null or false, any
     * other keeps its current value.
     */
    override fun unmerge(existing: Event, toUnmerge: Event): Event {
        val version = existing.version.unmergeInt(toUnmerge.version)
        return Event(
            version,
            if (existing.dataStale == toUnmerge.dataStale) false else existing.dataStale,
            if (existing.loadingState == toUnmerge.loadingState) null else existing.loadingState,
            if (existing.categoryDataUpdate == toUnmerge.categoryDataUpdate) null else existing.categoryDataUpdate,
            if (existing.selectedFieldFacets == toUnmerge.selectedFieldFacets) null else existing.selectedFieldFacets,
            if (existing.errorType == toUnmerge.errorType) null else existing.errorType
        )
    }
}
