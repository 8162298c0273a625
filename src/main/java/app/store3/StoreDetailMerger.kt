/*
 * Combines and separates store-map events, so that partial updates can be folded into one state
 * and taken out again later. merge layers a new event over an existing one field by field. unmerge
 * removes the fields that an earlier event set and keeps the rest. Integer and list-update fields
 * go through shared helpers, and the other fields treat null, false or zero as empty.
 */
package app.store3

import app.core2.mergeInt
import app.core2.mergeListUpdates
import app.core2.unmergeInt
import app.core2.unmergeListUpdates
import app.store3.StoreMapContract.Event
import app.store3.StoreMapContract.StoreMapPresenter

class StoreDetailMerger : StoreMapPresenter {
    // Values set on [next] win over [existing]; flags are combined with OR.
    override fun merge(existing: Event?, next: Event): Event {
        // With nothing to merge into, the new event is returned as it is.
        if (existing == null) {
            return next
        }

        // currentLocationPrepRequired treats zero as unset. For example, next 3 over existing 1
        // gives 3, and next 0 over existing 1 keeps 1.
        return Event(
            loadingState = mergeInt(
                existing.loadingState,
                next.loadingState
            ),
            markersListUpdate = mergeListUpdates(
                existing.markersListUpdate,
                next.markersListUpdate,
                false
            ),
            error = next.error ?: existing.error,
            markerContainer = next.markerContainer ?: existing.markerContainer,
            finishStoreFetch = next.finishStoreFetch || existing.finishStoreFetch,
            emptyListUpdate = next.emptyListUpdate ?: existing.emptyListUpdate,
            currentLocationPrepRequired = if (next.currentLocationPrepRequired != 0) next.currentLocationPrepRequired else existing.currentLocationPrepRequired,
            displayArea = next.displayArea ?: existing.displayArea,
            currentLocationIndicatorLocation = next.currentLocationIndicatorLocation ?: existing.currentLocationIndicatorLocation,
            showLocationHardwareSetup = next.showLocationHardwareSetup || existing.showLocationHardwareSetup,
            userStoreIdUpdate = next.userStoreIdUpdate ?: existing.userStoreIdUpdate,
            secondaryActionSearchMarker = next.secondaryActionSearchMarker ?: existing.secondaryActionSearchMarker
        )
    }

    // Clears every value of [existing] that is equal to the one in [toUnmerge].
    override fun unmerge(existing: Event, toUnmerge: Event): Event {
        // Booleans reset to false only when both sides match, so unmerging false from true keeps
        // true. Prep-required works the same way with zero: existing 2 and toUnmerge 2 give 0,
        // while existing 2 and toUnmerge 3 keep 2. A value replaced by a later merge no longer
        // equals toUnmerge, so it survives.
        return Event(
            loadingState = unmergeInt(
                existing.loadingState,
                toUnmerge.loadingState
            ),
            markersListUpdate = unmergeListUpdates(
                existing.markersListUpdate,
                toUnmerge.markersListUpdate
            ),
            error = if (existing.error == toUnmerge.error) null else existing.error,
            markerContainer = (if (existing.markerContainer == toUnmerge.markerContainer) null else existing.markerContainer),
            finishStoreFetch = (if (toUnmerge.finishStoreFetch == existing.finishStoreFetch) false else existing.finishStoreFetch),
            emptyListUpdate = (if (existing.emptyListUpdate == toUnmerge.emptyListUpdate) null else existing.emptyListUpdate),
            currentLocationPrepRequired = if (toUnmerge.currentLocationPrepRequired != existing.currentLocationPrepRequired) existing.currentLocationPrepRequired else 0,
            displayArea =  if (existing.displayArea == toUnmerge.displayArea) null else existing.displayArea,
            currentLocationIndicatorLocation = if (existing.currentLocationIndicatorLocation == toUnmerge.currentLocationIndicatorLocation) null else existing.currentLocationIndicatorLocation,
            showLocationHardwareSetup = (if (toUnmerge.showLocationHardwareSetup == existing.showLocationHardwareSetup) false else existing.showLocationHardwareSetup),
            userStoreIdUpdate = if (existing.userStoreIdUpdate == toUnmerge.userStoreIdUpdate) null else existing.userStoreIdUpdate,
            secondaryActionSearchMarker = if (existing.secondaryActionSearchMarker == toUnmerge.secondaryActionSearchMarker) null else existing.secondaryActionSearchMarker
        )
    }
}
