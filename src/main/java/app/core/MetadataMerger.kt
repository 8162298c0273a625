package app.core

import app.core2.mergeInt
import app.core2.mergeListUpdates
import app.core2.unmergeInt
import app.core2.unmergeListUpdates

class MetadataMerger : RedeemedOffers.Component {
    /**
     * Nullable fields take next when it is non-null and otherwise keep existing; the flags are
     * ORed, so a true from either event survives the merge.
     */
    override fun merge(existing: RedeemedOffers.Event?, next: RedeemedOffers.Event): RedeemedOffers.Event {
        // With nothing merged yet, next is returned as is.
        return if (existing == null) {
            next
        } else {
            RedeemedOffers.Event(
                version = mergeInt(existing.version, next.version),
                offerViewModelsUpdate = mergeListUpdates(existing.offerViewModelsUpdate, next.offerViewModelsUpdate, false),
                isShowNoResults = next.isShowNoResults || existing.isShowNoResults,
                showExternalData = next.showExternalData ?: existing.showExternalData,
                isShowAuthenticationRequired = next.isShowAuthenticationRequired || existing.isShowAuthenticationRequired,
                lifetimeSavings = next.lifetimeSavings ?: existing.lifetimeSavings,
                errorTypeUpdate = next.errorTypeUpdate ?: existing.errorTypeUpdate
            )
        }
    }

    // Values that are the same in both events are cleared; the rest keep the existing value
    override fun unmerge(existing: RedeemedOffers.Event, toUnmerge: RedeemedOffers.Event): RedeemedOffers.Event {
        // For the flags this works out to existing && !toUnmerge: true/true gives false,
        // true/false keeps true, and false stays false whatever toUnmerge holds.
        return RedeemedOffers.Event(
            version = unmergeInt(existing.version, toUnmerge.version),
            offerViewModelsUpdate = unmergeListUpdates(existing.offerViewModelsUpdate, toUnmerge.offerViewModelsUpdate),
            isShowNoResults = if (existing.isShowNoResults == toUnmerge.isShowNoResults) false else existing.isShowNoResults,
            showExternalData =
                existing.showExternalData.let {
                    // Two nulls count as equal, so the result stays null.
                    val toUnmergeValue = toUnmerge.showExternalData
                    if (it == toUnmergeValue) null else it
                },
            isShowAuthenticationRequired =
                if (existing.isShowAuthenticationRequired == toUnmerge.isShowAuthenticationRequired) false else existing.isShowAuthenticationRequired,
            lifetimeSavings = if (existing.lifetimeSavings == toUnmerge.lifetimeSavings) null else existing.lifetimeSavings,
            errorTypeUpdate = if (existing.errorTypeUpdate == toUnmerge.errorTypeUpdate) null else existing.errorTypeUpdate
        )
    }
}
