/*
 * Merges set-your-store events into one state. merge ORs the flag, so once it is true it stays
 * true until unmerge removes it.
 */
package com.caltano.tsmc.welcome

import com.caltano.tsmc.welcome.SetYourStore.Event
import com.caltano.tsmc.welcome.SetYourStore.SetYourStoreMerger
import app.core2.mergeInt
import app.core2.unmergeInt

class SetYourStoreEventMerger : SetYourStoreMerger {

    override fun merge(oldState: Event?, next: Event): Event {
        if (oldState == null) return next

        return Event(
            loadingState = mergeInt(
                next = next.loadingState,
                existing = oldState.loadingState
            ),
            showFindAStore = next.showFindAStore || oldState.showFindAStore
        )
    }

    /**
     * Flag example: existing true with toUnmerge true gives false; existing true with toUnmerge
     * false stays true; existing false stays false.
     */
    override fun unmerge(existing: Event, toUnmerge: Event): Event {
        return Event(
            loadingState = unmergeInt(
                toUnmerge = toUnmerge.loadingState,
                existing = existing.loadingState
            ),
            showFindAStore = if (existing.showFindAStore == toUnmerge.showFindAStore) false else existing.showFindAStore
        )
    }
}
