package app.offerdetails

import app.config.ConfigFetcher
import app.di5.defaultConfigStore
import app.di5.isScanEnabled
import app.offerdetails.OfferDetailsContract.Event
import app.offerdetails.OfferDetailsContract.Interactor
import app.offerdetails.OfferDetailsContract.Presenter
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import rx.addTo

/**
 * An [OfferDetailsPresenterImpl] which is responsible to communicate with the [Interactor] to fetch data.
 * The configuration for the current session is fetched (falling back to the default configuration on
 * failure) and an [Event] telling whether scanning is enabled is pushed through the [events] stream,
 * which the view consumes using [observe].
 * If an error still occurs, an [Event] with scanning disabled is pushed into the stream.
 */
internal class OfferDetailsPresenterImpl(
    val interactor: Interactor
) : Presenter {

    private val disposables = CompositeDisposable()

    /**
     * A PublishSubject replays nothing: an event sent before anyone observes is lost.
     */
    private val events = PublishSubject.create<Event>()

    override fun onResume() {
        // Each call starts a new fetch without cancelling earlier ones, so several events may
        // arrive. The fallback store is built on every call, even when the fetch succeeds.
        interactor.getCurrentSession()
            .flatMap { interactor.fetchStoreDetails(it.chainId) }
            .onErrorReturnItem(ConfigFetcher.defaultConfigStore())
            .map { configFlags -> configFlags.isScanEnabled() }
            .subscribe(
                { Event.of(it).sendEvent() },
                { Event.of(false).sendEvent() }
            ).addTo(disposables)
    }

    override fun observe(): Observable<Event> = events

    /**
     * clear rather than dispose, so later onResume calls can still add subscriptions.
     */
    override fun clear() {
        disposables.clear()
    }

    fun Event.sendEvent() {

        events.onNext(this)
    }
}
