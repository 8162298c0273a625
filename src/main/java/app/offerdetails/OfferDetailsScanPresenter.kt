/*
 * ViewModel adapter around a Presenter. On the first resume it copies each event's scanEnabled
 * flag into Compose state on the main thread, then resumes the wrapped presenter.
 */
package app.offerdetails

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.offerdetails.OfferDetailsContract.Event
import app.offerdetails.OfferDetailsContract.Presenter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import rx.addTo

class OfferDetailsScanPresenter(private val presenter: Presenter) : ViewModel(),
    Presenter {

    /**
     * This flag makes later onResume calls do nothing. It prevents duplicate subscriptions and
     * repeated presenter resumes.
     */
    private var started = false
    private val disposables = CompositeDisposable()

    val scanEnabledState = mutableStateOf(false)
    override fun observe(): Observable<Event> {
        return presenter.observe()
    }

    override fun clear() {

    }

    /**
     * Clearing happens only when the ViewModel is destroyed, because clear() is empty.
     */
    override fun onCleared() {
        presenter.clear()
        disposables.clear()
    }

    override fun onResume() {
        if (!started) {
            started = true
            presenter
                .observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    scanEnabledState.value = it.scanEnabled
                }.addTo(disposables)

            // The subscription is made before this call, so events emitted while resuming reach
            // scanEnabledState.
            presenter.onResume()
        }
    }
}
