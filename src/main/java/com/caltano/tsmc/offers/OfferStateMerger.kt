/*
 * Combines and separates pending Event values for the offers screen, field by field. merge folds a
 * newer event onto an older one so that no update is lost, and unmerge takes a delivered event
 * back out of the accumulated one, leaving only what the delivered event did not contain. Both
 * build a new Event from positional arguments, so their order must follow the Event constructor.
 */
package com.caltano.tsmc.offers

import app.core2.mergeInt
import app.core2.mergeListUpdates
import app.core2.unmergeInt
import app.core2.unmergeListUpdates

internal class OfferStateMerger : TsmcOffersContract.OffersView {
    override fun merge(existing: TsmcOffersContract.Event?, next: TsmcOffersContract.Event):
            TsmcOffersContract.Event {
        // With nothing accumulated yet, the new event is returned unchanged.
        if (existing == null) {
            return next
        }
        // Nullable fields prefer the newer value and fall back to the older one, clearList stays
        // set once either event sets it, and offer state updates from both events are combined
        // with duplicates kept.
        return TsmcOffersContract.Event(
            mergeInt(existing.loadingState, next.loadingState),
            next.clearList || existing.clearList,
            next.contentsUpdate ?: existing.contentsUpdate,
            next.availableTaxonomyNodesUpdate ?: existing.availableTaxonomyNodesUpdate,
            next.selectedTaxonomyNodeUpdate ?: existing.selectedTaxonomyNodeUpdate,
            mergeListUpdates(
                existing.offerStateUpdates,
                next.offerStateUpdates,
                allowDuplicates = true
            ),
            next.offerIdForShowDetails ?: existing.offerIdForShowDetails,
            next.categoryIdForShowDetails ?: existing.categoryIdForShowDetails,
            next.sortDimensionUpdate ?: existing.sortDimensionUpdate,
            next.errorUpdate ?: existing.errorUpdate
        )
    }

    override fun unmerge(
        existing: TsmcOffersContract.Event,
        toUnmerge: TsmcOffersContract.Event
    ): TsmcOffersContract.Event {
        // Each field is cleared only when it equals the value in toUnmerge, and a different value
        // stays. For clearList, existing true with toUnmerge false gives true, while both true
        // gives false; for errorUpdate, matching values give null.
        return TsmcOffersContract.Event(
            unmergeInt(existing.loadingState, toUnmerge.loadingState),
            if (existing.clearList == toUnmerge.clearList) {
                false
            } else {
                existing.clearList
            },
            if (existing.contentsUpdate == toUnmerge.contentsUpdate) {
                null
            } else {
                existing.contentsUpdate
            },
            if (existing.availableTaxonomyNodesUpdate ==
                toUnmerge.availableTaxonomyNodesUpdate) {
                null
            } else {
                existing.availableTaxonomyNodesUpdate
            },
            if (existing.selectedTaxonomyNodeUpdate ==
                toUnmerge.selectedTaxonomyNodeUpdate) {
                null
            } else {
                existing.selectedTaxonomyNodeUpdate
            },
            unmergeListUpdates(
                existing.offerStateUpdates, toUnmerge.offerStateUpdates
            ),
            if (existing.offerIdForShowDetails == toUnmerge.offerIdForShowDetails) {
                null
            } else {
                existing.offerIdForShowDetails
            },
            if (existing.categoryIdForShowDetails == toUnmerge.categoryIdForShowDetails) {
                null
            } else {
                existing.categoryIdForShowDetails
            },
            if (existing.sortDimensionUpdate == toUnmerge.sortDimensionUpdate) {
                null
            } else {
                existing.sortDimensionUpdate
            },
            if (existing.errorUpdate == toUnmerge.errorUpdate) {
                null
            } else {
                existing.errorUpdate
            }
        )
    }
}
