/*
 * Flyer view model for the store search screen. Calls to SearchFlyerInteractor are delegated to
 * the given presenter, and observe exposes the inherited state stream.
 */
package flyer

import app.store.presentation.PresentedViewModel
import io.reactivex.Observable
import store.flyer.StoreSearchFlyer.Event
import store.flyer.StoreSearchFlyer.SearchFlyerInteractor
import store.flyer.StoreSearchFlyer.SearchFlyerReducer

class SsFlyerViewModel(collector: SearchFlyerReducer,
                       presenter: SearchFlyerInteractor)
    : PresentedViewModel<Event,
        SearchFlyerInteractor,
        SearchFlyerReducer>(collector,
        presenter), SearchFlyerInteractor by presenter {

    override fun observe(): Observable<Event> = observeStates()

    /**
     * Neither clear nor onResume does any work here.
     */
    override fun clear() {
        /*no-op*/
    }

    override fun onResume() {
        /*no-op*/
    }


}
