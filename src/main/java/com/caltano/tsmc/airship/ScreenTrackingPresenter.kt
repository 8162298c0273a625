/*
 * Wraps a ScreenPresenter in a view model that exposes its state stream through observe() and
 * forwards only the first trackScreen call to the wrapped presenter.
 */
package com.caltano.tsmc.airship

import app.store.presentation.PresenterViewModel
import io.reactivex.Observable

class ScreenTrackingPresenter(
    collector: AirshipContract.EventCollector,
    presenter: AirshipContract.ScreenPresenter
) : PresenterViewModel<AirshipContract.Event, AirshipContract.ScreenPresenter, AirshipContract.EventCollector>(collector, presenter), AirshipContract.ScreenPresenter {

    /**
     * Once true it is never reset, not even by clear(), so a second call with different screen
     * names is dropped.
     */
    private var updateSent: Boolean = false

    private val delegate = presenter

    override fun observe(): Observable<AirshipContract.Event> {
        return observeStates()
    }

    override fun trackScreen(networkId: String, siteId: String, screenName: String) {
        if (updateSent) {
            return
        }
        // The flag is set before delegating, so if the delegate throws, tracking is not retried.
        updateSent = true
        delegate.trackScreen(networkId, siteId, screenName)
    }

    public override fun clear() {
    }
}
