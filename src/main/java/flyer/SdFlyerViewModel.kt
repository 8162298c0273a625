/*
 * Flyer view model for the store detail screen. Calls to DetailFlyerPresenter are delegated to the
 * given presenter, and observe exposes the inherited state stream.
 */
package flyer

import app.store.presentation.PresentedViewModel
import io.reactivex.Observable
import store.flyer.StoreDetailFlyer.Event
import store.flyer.StoreDetailFlyer.DetailFlyerPresenter
import store.flyer.StoreDetailFlyer.DetailFlyerReducer

class SdFlyerViewModel(collector: DetailFlyerReducer,
                       presenter: DetailFlyerPresenter)
    : PresentedViewModel<Event,
        DetailFlyerPresenter,
        DetailFlyerReducer>(collector,
    presenter), DetailFlyerPresenter by presenter {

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
