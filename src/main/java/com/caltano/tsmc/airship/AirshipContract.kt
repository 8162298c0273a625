/*
 * Defines the ad screen's contract: a factory companion supplies the event collector and
 * presenter, an interactor fetches one AdAggregate per call as a Single, and Events carry either a
 * loading state or an ad update to observers.
 */
package com.caltano.tsmc.airship

import ads2.AdAggregate
import app.core2.LoadingState
import app.core2.MergeStrategy
import app.session5.RefreshableSource
import app.session5.SessionInteractor
import io.reactivex.Single

interface AirshipContract {

    companion object ContractFactory {

        fun createCollector(): EventCollector = EventMerger()

        fun createPresenter(interactor: AdInteractor): ScreenPresenter {
            return MessageCenterPresenter(interactor)
        }
    }

    interface AdInteractor : SessionInteractor {
        /**
         * Only databaseName and screenName may be null; every paging, density and identity value
         * is passed as a String.
         */
        fun fetchAds(
            databaseName: String?,
            screenName: String?,
            size: String,
            adDensity: String,
            offset: String,
            sessionId: String,
            sizeGroup: String,
            clientId: String
        ): Single<AdAggregate>
    }

    interface EventCollector : MergeStrategy<Event>

    interface ScreenPresenter : RefreshableSource<Event> {
        fun trackScreen(networkId: String, siteId: String, screenName: String)
    }

    data class AdData(
        val ad: AdAggregate?
    )

    data class Event(
        override val loadingState: Int = 0,
        val adDataUpdate: AdData? = null
    ) : LoadingState {
        companion object {
            /**
             * Builds an ad-update event whose loadingState stays at the default 0, so
             * hasAdDataUpdate() returns true for it.
             */
            fun fromAd(ad: AdAggregate) = Event(adDataUpdate = AdData(ad))
        }

        /**
         * Determine whether this event carries an ad data update.
         * @return true if the event contains ad data, false otherwise
         */
        fun hasAdDataUpdate() = adDataUpdate != null
    }
}
