/*
 * Combines successive RedeemedOffers events into one and removes a merged event again. merge lays
 * a newer event over an older one field by field: the newer non-null value wins, and a flag stays
 * true once either event sets it. unmerge compares each field of the combined event with the event
 * being removed. Integer and list-update fields go through helpers in app.core2.
 */
package app.core

import app.core2.mergeInt
import app.core2.mergeListUpdates
import app.core2.unmergeInt
import app.core2.unmergeListUpdates

class MetadataMerger : RedeemedOffers.Component {
    override fun merge(existing: RedeemedOffers.Event?, next: RedeemedOffers.Event): RedeemedOffers.Event {
        // A null existing event means nothing has been collected yet, so next is returned
        // unchanged.
        return if (existing == null) {
            next
        } else {
            // Booleans are ORed, so a flag that is true in either event stays true. A nullable
            // field takes next's value unless that value is null; for example, a null
            // lifetimeSavings in next keeps the existing one.
            RedeemedOffers.Event(
                loadingState = mergeInt(existing.loadingState, next.loadingState),
                offerViewModelsUpdate = mergeListUpdates(existing.offerViewModelsUpdate, next.offerViewModelsUpdate, false),
                showNoResults = next.showNoResults || existing.showNoResults,
                showExternalData = next.showExternalData ?: existing.showExternalData,
                showAuthenticationRequired = next.showAuthenticationRequired || existing.showAuthenticationRequired,
                lifetimeSavings = next.lifetimeSavings ?: existing.lifetimeSavings,
                errorTypeUpdate = next.errorTypeUpdate ?: existing.errorTypeUpdate
            )
        }
    }

    // Values that are the same in both events are cleared; the rest keep the existing value
    override fun unmerge(existing: RedeemedOffers.Event, toUnmerge: RedeemedOffers.Event): RedeemedOffers.Event {
        // Booleans that match become false and nullable fields that match become null. For
        // example, showNoResults true in both gives false, while existing true against false keeps
        // true.
        return RedeemedOffers.Event(
            loadingState = unmergeInt(existing.loadingState, toUnmerge.loadingState),
            offerViewModelsUpdate = unmergeListUpdates(existing.offerViewModelsUpdate, toUnmerge.offerViewModelsUpdate),
            showNoResults = if (existing.showNoResults == toUnmerge.showNoResults) false else existing.showNoResults,
            showExternalData =
                existing.showExternalData.let {
                    val toUnmergeValue = toUnmerge.showExternalData
                    // Here it is existing.showExternalData. Because the check uses ==, two null
                    // values also count as a match and give null.
                    if (it == toUnmergeValue) null else it
                },
            showAuthenticationRequired =
                if (existing.showAuthenticationRequired == toUnmerge.showAuthenticationRequired) false else existing.showAuthenticationRequired,
            lifetimeSavings = if (existing.lifetimeSavings == toUnmerge.lifetimeSavings) null else existing.lifetimeSavings,
            errorTypeUpdate = if (existing.errorTypeUpdate == toUnmerge.errorTypeUpdate) null else existing.errorTypeUpdate
        )
    }
}
