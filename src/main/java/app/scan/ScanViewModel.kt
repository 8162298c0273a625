/*
 * Adapts a Presenter and reducer into a PresenterViewModel, delegates the Presenter interface to
 * the presenter, and exposes the reduced states as the fragment's event stream.
 */
package app.scan

import app.session5.ScannerView.Event
import app.session5.ScannerView.ScannerEventReducer
import app.session5.ScannerView.Presenter
import app.store.presentation.PresenterViewModel
import io.reactivex.Observable

class ScanViewModel(
    collector: ScannerEventReducer,
    private val presenter: Presenter
) : PresenterViewModel<Event, Presenter, ScannerEventReducer>(collector, presenter),
    Presenter by presenter {

    private var started: Boolean = false

    override fun onResume() {
        // The first call resumes the presenter; every later call runs onStart instead.
        if (started) onStart()
        else {
            started = true
            presenter.onResume()
        }
    }

    /**
     * Left empty, so the fragment's onStop call does not clear the presenter.
     */
    override fun clear() {}

    override fun eventObservable(): Observable<Event> = observeStates()
}
