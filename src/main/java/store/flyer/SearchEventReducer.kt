/*
 * Folds search flyer events together and takes them apart again, using the same rules as the
 * detail reducer.
 */
package store.flyer

import app.core2.mergeInt
import app.core2.unmergeInt
import store.flyer.StoreSearchFlyer.Event
import store.flyer.StoreSearchFlyer.SearchFlyerReducer

internal class SearchEventReducer : SearchFlyerReducer {
  override fun merge(existing: Event?, next: Event): Event {
    // A null existing event means nothing is accumulated yet, so next is returned as is; otherwise
    // showFlyer is true if either side set it.
    return if (existing == null) {
      next
    } else {
      Event(
        mergeInt(existing.loadingState, next.loadingState),
        next.showFlyer || existing.showFlyer,
      )
    }
  }

  override fun unmerge(
    existing: Event,
    toUnmerge: Event
  ): Event {
    // The result equals existing.showFlyer && !toUnmerge.showFlyer: false minus true gives false,
    // and true minus true also gives false.
    return Event(
      unmergeInt(existing.loadingState, toUnmerge.loadingState),
      if (existing.showFlyer == toUnmerge.showFlyer) false else existing.showFlyer,
    )
  }
}
