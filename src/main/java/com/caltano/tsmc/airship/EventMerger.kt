/*
 * Combines and separates airship events: merge folds a newer event into an existing one, combining
 * loading states with mergeInt and keeping the newer ad update unless it is null, while unmerge
 * reverses this with unmergeInt.
 */
package com.caltano.tsmc.airship

import app.core2.mergeInt
import app.core2.unmergeInt
import com.caltano.tsmc.airship.AirshipContract.Event
import com.caltano.tsmc.airship.AirshipContract.EventCollector

internal class EventMerger : EventCollector {
  override fun merge(existing: Event?, next: Event): Event =
    when {
      existing == null -> next
      else -> Event(
        loadingState = mergeInt(existing.loadingState, next.loadingState),
        adDataUpdate = next.adDataUpdate ?: existing.adDataUpdate
      )
    }

  override fun unmerge(existing: Event, toUnmerge: Event): Event =
    Event(
      loadingState = unmergeInt(existing.loadingState, toUnmerge.loadingState),
      adDataUpdate = existing.adDataUpdate.takeIf { it != toUnmerge.adDataUpdate }
    )
}
