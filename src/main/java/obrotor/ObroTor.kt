/*
 * Declares the flyer landing contract. The Interactor supplies the store, the flyers and the
 * stored selection as Rx streams. The Presenter reports to its view through one Event stream.
 * create wires an interactor and a network-error classifier into ObroTorPresenter. Each Event
 * factory sets its own field, so a consumer tells events apart by which field is non-null or true.
 */
package obrotor

import app.data.CachingStrategy
import app.flyer.common.Product
import app.model.DatedRecord
import app.model.StoreSummary
import app.session5.SessionInteractor
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Flyer landing contract: the interactor that reads the flyer store, its flyers and the stored
 * selection, and the presenter that turns them into events.
 */
interface ObroTor {

    interface Interactor : SessionInteractor {
        fun fetchFlyerStore(userId: String): Single<StoreSummary>

        fun fetchFlyers(locationCode: String, locale: String, cachingStrategy: CachingStrategy): Observable<DatedRecord>

        fun removeFavorites(userId: String)

        fun fetchSelectedFlyer(userId: String): Single<Product>
    }

    interface Presenter {
        fun observeEvents(): Observable<Event>

        fun onRefresh()

        fun onReload()

        fun selectFlyer(storeAddress: String, flyer: DatedRecord)

        fun onFlyerStoreChanged(flyerStore: StoreSummary)

        fun clear()
    }

    /**
     * A flyer shown for a store address.
     */
    data class Selection(val storeAddress: String, val flyer: DatedRecord)

    /**
     * Each factory sets one kind of change; the others keep their empty defaults.
     */
    data class Event(
        val loadingType: Int? = null,
        val store: StoreSummary? = null,
        val flyerStoreChanged: StoreSummary? = null,
        val flyers: List<DatedRecord>? = null,
        val selection: Selection? = null,
        val selected: Selection? = null,
        val noData: Boolean = false,
        val networkIssue: Boolean = false,
        val genericError: Boolean = false
    ) {
        /**
         * Each factory fills one field, leaving the rest null or false. flyersLoaded is the
         * exception and fills two: the list and its optional preselection. noData(false) therefore
         * yields an event with nothing set at all.
         */
        companion object {
            fun loading(loadingType: Int) = Event(loadingType = loadingType)
            fun storeLoaded(store: StoreSummary) = Event(store = store)
            fun flyerStoreChanged(store: StoreSummary) = Event(flyerStoreChanged = store)
            fun flyersLoaded(flyers: List<DatedRecord>, selection: Selection?) = Event(flyers = flyers, selection = selection)
            fun flyerSelected(selection: Selection) = Event(selected = selection)
            fun noData(noData: Boolean) = Event(noData = noData)
            fun networkIssue(networkIssue: Boolean) = Event(networkIssue = networkIssue)
            fun genericError(genericError: Boolean) = Event(genericError = genericError)
        }
    }

    companion object {
        /**
         * The interactor arrives in the parameter named view. The classifier decides, for each
         * Throwable, whether it counts as a network failure.
         */
        fun create(view: Interactor, isNetworkErrorHandler: (Throwable) -> Boolean): Presenter =
            ObroTorPresenter(view, isNetworkErrorHandler)
    }
}
