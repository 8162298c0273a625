/*
 * Declares the flyer feature's contracts: an Event carrying only an Int loadingState that defaults
 * to 0, a source that fetches a store summary as an Rx Single by store id, a resettable store of
 * Events, and a merge strategy for those Events. The companion factory supplies FlyerPresenter as
 * the store and EventMerger as the reducer.
 */
package com.caltano.tsmc.flyers

import app.core2.LoadingState
import app.core2.MergeStrategy
import app.store2.StoreSummary
import io.reactivex.Single
import app.session5.ResettableSource
import app.session5.SessionInteractor

interface FenrolorStoreFrontFlyer {

    interface EventReducer : MergeStrategy<Event>

    interface FlyerSource : SessionInteractor {
        fun fetchFlyers(storeId: String): Single<StoreSummary>
    }

    data class Event(override val loadingState: Int = 0) : LoadingState

    interface FenrolorFlyerStore : ResettableSource<Event>

    companion object factory {
        /**
         * Each call builds a new DefaultFenrolorFlyerStore around the given interactor.
         */
        fun createStore(interactor: FlyerSource): FenrolorFlyerStore {
            return FlyerPresenter(interactor)
        }

        /**
         * Each call returns a new EventMerger, which has no fields of its own.
         */
        fun createReducer(): EventReducer = EventMerger()
    }
}
