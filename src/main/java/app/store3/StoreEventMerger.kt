/*
 * Combines partial store Events. merge layers a newer Event over the accumulated state, and
 * unmerge removes an earlier Event's contribution from it. loadingState goes through mergeInt and
 * unmergeInt, while every other field is decided by null checks or equality.
 */
package app.store3

import app.core2.mergeInt
import app.core2.unmergeInt

internal class StoreEventMerger : StoreContract.EventMerger {
  /**
   * Each nullable field takes next's value when it is non-null and otherwise keeps existing's, so
   * a null in next never clears anything. For example, existing phone "A" with next phone null
   * stays "A".
   */
  override fun merge(existing: StoreContract.Event?, next: StoreContract.Event): StoreContract.Event {
    return when {
      null == existing -> next
      else -> StoreContract.Event(
        loadingState = mergeInt(existing.loadingState, next.loadingState),
        store = next.store ?: existing.store,
        errorUpdate = next.errorUpdate ?: existing.errorUpdate,
        directions = next.directions ?: existing.directions,
        phoneForContactingStore = next.phoneForContactingStore ?: existing.phoneForContactingStore,
        showSecondaryActionStore = next.showSecondaryActionStore ?: existing.showSecondaryActionStore,
        showShowDetailedHoursUpdate = next.showShowDetailedHoursUpdate ?: existing.showShowDetailedHoursUpdate,
        storeSelectionEnabledUpdate = next.storeSelectionEnabledUpdate ?: existing.storeSelectionEnabledUpdate
      )
    }
  }

  /**
   * A field is cleared only when it equals toUnmerge's value under data-class equality; otherwise
   * existing's value stays. So if a later merge replaced a field, unmerging the earlier Event
   * keeps the newer value.
   */
  override fun unmerge(existing: StoreContract.Event, toUnmerge: StoreContract.Event): StoreContract.Event = StoreContract.Event(
    loadingState = unmergeInt(existing.loadingState, toUnmerge.loadingState),
    store = existing.store.takeUnless { existing.store == toUnmerge.store },
    errorUpdate = existing.errorUpdate.takeUnless { existing.errorUpdate == toUnmerge.errorUpdate },
    directions = existing.directions.takeUnless { existing.directions == toUnmerge.directions },
    phoneForContactingStore = existing.phoneForContactingStore.takeUnless { existing.phoneForContactingStore == toUnmerge.phoneForContactingStore },
    showSecondaryActionStore = existing.showSecondaryActionStore.takeUnless { existing.showSecondaryActionStore == toUnmerge.showSecondaryActionStore },
    showShowDetailedHoursUpdate = existing.showShowDetailedHoursUpdate.takeUnless { existing.showShowDetailedHoursUpdate == toUnmerge.showShowDetailedHoursUpdate },
    storeSelectionEnabledUpdate = existing.storeSelectionEnabledUpdate.takeUnless { existing.storeSelectionEnabledUpdate == toUnmerge.storeSelectionEnabledUpdate }
  )
}
