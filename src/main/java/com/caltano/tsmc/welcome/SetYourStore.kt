/*
 * Declares the set-your-store screen's contract: an Event with a loading count and a find-a-store
 * flag, a presenter that reacts to Continue, and a merger. Factory functions pair each interface
 * with its implementation.
 */
package com.caltano.tsmc.welcome

import app.core2.LoadingState
import app.core2.MergeStrategy
import app.session5.ResettableSource

interface SetYourStore {

    data class Event(
        override val loadingState: Int = 0,
        val showFindAStore: Boolean = false
    ) : LoadingState {

        companion object {
            /**
             * Gives Event(loadingState = 0, showFindAStore = true).
             */
            fun createFindAStoreEvent() = Event(showFindAStore = true)
        }
    }

    interface SetYourStorePresenter : ResettableSource<Event> {
        fun onContinue()
    }

    interface SetYourStoreMerger : MergeStrategy<Event>

    companion object {
        fun createPresenter(): SetYourStorePresenter = SetYourStorePresenterImpl()
        fun createMerger(): SetYourStoreMerger = SetYourStoreEventMerger()
    }
}
