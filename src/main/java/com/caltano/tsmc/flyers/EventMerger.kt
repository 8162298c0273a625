/*
 * Combines flyer Events by folding their loadingState values together with mergeInt, and takes one
 * back out with unmergeInt.
 */
package com.caltano.tsmc.flyers

import com.caltano.tsmc.flyers.FenrolorStoreFrontFlyer.Event
import app.core2.mergeInt
import app.core2.unmergeInt

internal class EventMerger : FenrolorStoreFrontFlyer.EventReducer {

    /**
     * A null existing yields next itself. Otherwise the result is a copy of existing with the two
     * loadingState values merged.
     */
    override fun merge(existing: Event?, next: Event): Event =
        if (existing != null) existing.copy(
            loadingState = mergeInt(existing.loadingState, next.loadingState)
        ) else next

    override fun unmerge(existing: Event, toUnmerge: Event): Event =
        existing.copy(
            loadingState = unmergeInt(existing.loadingState, toUnmerge.loadingState)
        )
}
