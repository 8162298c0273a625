package app.offerdetails

import app.core2.LoadingState
import app.session5.ResettableSource
import app.session5.SessionInteractor
import app.settings2.KeyValueStore
import io.reactivex.Single

interface OfferDetailsContract {

    /**
     * Factory for [Presenter]s.
     */
    companion object Factory {

        /**
         * Each call builds a new presenter, so presenters share no events or subscriptions.
         */
        fun createPresenter(interactor: Interactor): Presenter {
            return OfferDetailsPresenterImpl(interactor)
        }
    }

    /**
     * [Presenter] describing the contract between the view and the presenter.
     */
    interface Presenter : ResettableSource<Event>

    /**
     * [Interactor] which will be handed to the [Presenter].
     */
    interface Interactor : SessionInteractor {

        /**
         * Fetches the configuration for the given [storeId].
         */
        fun fetchStoreDetails(storeId: String): Single<KeyValueStore>

    }

    /**
     * [Event] the presenter will emit with all data required to render the view's UI.
     */
    data class Event(
        override val loadingState: Int = 0,
        val scanEnabled: Boolean
    ) : LoadingState {
        companion object {

            /**
             * loadingState keeps its default of 0; only the scan flag varies.
             */
            fun of(scanEnabled: Boolean): Event {
                return Event(scanEnabled = scanEnabled)
            }
        }
    }
}
