/*
 * Combines and separates partial offer-screen Event values: merge lays a newer Event over the one
 * built up so far, and unmerge strips out the fields that an Event shares with it.
 */
package app.core

import app.core.OfferContract.Event
import app.core2.mergeInt
import app.core2.unmergeInt

internal class EventReducer : OfferContract.Reducer {
    /**
     * With no existing Event, next comes back unchanged. Otherwise a nullable field takes next's
     * value when it is non-null, and booleans are ORed so a true flag stays true. loadingState
     * goes through mergeInt, and showShareCta is set to false. Example: existing showError=true
     * merged with createCategory("x") keeps showError and gains categoryId "x".
     */
    override fun merge(existing: Event?, next: Event): Event {
        return existing?.let { oldState ->
            Event(
                loadingState = mergeInt(oldState.loadingState, next.loadingState),
                claimState = next.claimState ?: oldState.claimState,
                offerModel = next.offerModel ?: oldState.offerModel,
                showCategory = next.showCategory || oldState.showCategory,
                scannerOfferId = next.scannerOfferId ?: oldState.scannerOfferId,
                categoryId = next.categoryId ?: oldState.categoryId,
                showError = next.showError || oldState.showError,
                showShareCta = false,
                dataStale = next.dataStale || oldState.dataStale
            )
        } ?: next
    }

    /**
     * A field equal in both Events is cleared to null or false, and a differing field keeps
     * existing's value. So showError true against true gives false, while true against false stays
     * true.
     */
    override fun unmerge(existing: Event, toUnmerge: Event): Event {
        return Event(
            loadingState = unmergeInt(existing.loadingState, toUnmerge.loadingState),
            claimState = if (existing.claimState == toUnmerge.claimState) null else existing.claimState,
            offerModel = if (existing.offerModel == toUnmerge.offerModel) null else existing.offerModel,
            showCategory = if (existing.showCategory == toUnmerge.showCategory) false else existing.showCategory,
            scannerOfferId = if (existing.scannerOfferId == toUnmerge.scannerOfferId) null else existing.scannerOfferId,
            categoryId = if (existing.categoryId == toUnmerge.categoryId) null else existing.categoryId,
            showError = if (existing.showError == toUnmerge.showError) false else existing.showError,
            showShareCta = false,
            dataStale = if (existing.dataStale == toUnmerge.dataStale) false else existing.dataStale
        )
    }
}
