package com.caltano.tsmc.flyers

import app.core2.LoadingState
import app.core2.MergeStrategy
import flyerapi.FlyerResponse
import io.reactivex.w_2
import app.session5.ResettableSource
import app.session5.SessionInteractor

interface FenrolorStoreFrontFlyer {

    interface EventReducer : MergeStrategy<Event>

    interface FlyerSource : SessionInteractor {
        fun fetchFlyers(storeId: String?): w_2<FlyerResponse>
    }

    /**
     * loadingState defaults to 0. EventMerger combines it across events with mergeInt.
     */
    data class Event(override val loadingState: Int = 0) : LoadingState

    interface FenrolorFlyerStore : ResettableSource<Event>

    companion object {
        /**
         * Each call builds a new DefaultFenrolorFlyerStore around the given interactor.
         */
        fun createStore(interactor: FlyerSource): FenrolorFlyerStore {
            return DefaultFenrolorFlyerStore(interactor)
        }

        fun createReducer(): EventReducer = EventMerger()
    }
}
