/*
 * Folds successive offer-details events into one accumulated event, and takes a previously merged
 * event's contribution back out again. merge and unmerge work as a pair over the same six fields.
 */
package app.facade

import app.core2.mergeInt
import app.core2.mergeListUpdates
import app.core2.unmergeInt
import app.core2.unmergeListUpdates
import app.facade.OffersContract.Event

internal class OfferDetailsMerger : OffersContract.EventCollector {
	/**
	 * A null existing event returns next unchanged. Otherwise each nullable field takes next's
	 * value when it is non-null, so a later event overrides only the fields it sets. loadingState
	 * and the offer state list are combined by the shared mergeInt and mergeListUpdates helpers
	 * instead.
	 */
	override fun merge(existing: Event?, next: Event): Event {
		return when (existing) {
			null -> next
			else -> Event(
					loadingState = mergeInt(existing.loadingState, next.loadingState),
					dataUpdate = next.dataUpdate ?: existing.dataUpdate,
					showExternalData = next.showExternalData ?: existing.showExternalData,
					narrowedSLPDataUpdate = next.narrowedSLPDataUpdate ?: existing.narrowedSLPDataUpdate,
					offerStateUpdateList = mergeListUpdates(existing.offerStateUpdateList, next.offerStateUpdateList, true),
					errorType = next.errorType ?: existing.errorType
			)
		}
	}

	override fun unmerge(existing: Event, toUnmerge: Event): Event {
		return Event(loadingState = unmergeInt(existing.loadingState, toUnmerge.loadingState),
				dataUpdate = when {
					// A field is cleared only when the value being unmerged equals the current
					// one. If a later event has since replaced it, the newer value is kept.
					existing.dataUpdate == toUnmerge.dataUpdate -> null
					else -> existing.dataUpdate
				},
				showExternalData = when {
					existing.showExternalData == toUnmerge.showExternalData -> null
					else -> existing.showExternalData
				},
				narrowedSLPDataUpdate = when {
					existing.narrowedSLPDataUpdate == toUnmerge.narrowedSLPDataUpdate -> null
					else -> existing.narrowedSLPDataUpdate
				},
				offerStateUpdateList = unmergeListUpdates(existing.offerStateUpdateList, toUnmerge.offerStateUpdateList),
				errorType = when {
					existing.errorType == toUnmerge.errorType -> null
					else -> existing.errorType
				}
		)
	}

}
