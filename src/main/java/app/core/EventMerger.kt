/*
 * Combines and separates offers Event values field by field, acting as the EventReducer that the
 * contract's createReducer hands out. merge lays a newer event over an accumulated one. unmerge
 * removes from an accumulated event whatever matches a given event.
 */
package app.core

import app.core.OffersContract.Event
import app.core2.mergeInt
import app.core2.mergeListUpdates
import app.core2.unmergeInt
import app.core2.unmergeListUpdates

internal class EventMerger : OffersContract.EventReducer {
    /**
     * With no accumulated event, next is returned unchanged. Otherwise each nullable field takes
     * next's value when non-null and keeps the existing one when null, so later events override
     * only what they set. showNoResults is ORed, so it stays true once any merged event raised it.
     * Loading state and the offer list go through the shared helpers.
     */
    override fun merge(existing: Event?, next: Event): Event {
        return if (existing == null) next else Event(
            loadingState = mergeInt(existing.loadingState, next.loadingState),
            showExternalData = next.showExternalData ?: existing.showExternalData,
            showNoResults = next.showNoResults || existing.showNoResults,
            lastUpdateTime = next.lastUpdateTime ?: existing.lastUpdateTime,
            errorTypeUpdate = next.errorTypeUpdate ?: existing.errorTypeUpdate,
            availableTaxonomyNodesUpdate = next.availableTaxonomyNodesUpdate
                ?: existing.availableTaxonomyNodesUpdate,
            lifetimeSaving = next.lifetimeSaving ?: existing.lifetimeSaving,
            offersUpdate = mergeListUpdates(existing.offersUpdate, next.offersUpdate, false)
        )
    }

    /**
     * Each nullable field becomes null when it equals toUnmerge's value and is kept otherwise.
     * showNoResults works out to existing AND NOT toUnmerge: existing true with toUnmerge true
     * gives false, and with toUnmerge false it stays true.
     */
    override fun unmerge(existing: Event, toUnmerge: Event): Event {
        return Event(
            loadingState = unmergeInt(existing.loadingState, toUnmerge.loadingState),
            showExternalData = existing.showExternalData.takeIf { it != toUnmerge.showExternalData },
            showNoResults = if (existing.showNoResults == toUnmerge.showNoResults) false else existing.showNoResults,
            lastUpdateTime = existing.lastUpdateTime.takeIf { it != toUnmerge.lastUpdateTime },
            errorTypeUpdate = existing.errorTypeUpdate.takeIf { it != toUnmerge.errorTypeUpdate },
            availableTaxonomyNodesUpdate = existing.availableTaxonomyNodesUpdate.takeIf {
                it != toUnmerge.availableTaxonomyNodesUpdate
            },
            lifetimeSaving = existing.lifetimeSaving.takeIf { it != toUnmerge.lifetimeSaving },
            offersUpdate = unmergeListUpdates(existing.offersUpdate, toUnmerge.offersUpdate)
        )
    }

}
