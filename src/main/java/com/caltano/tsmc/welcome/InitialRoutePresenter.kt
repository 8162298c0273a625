/*
 * Turns the interactor's integer status stream into InitialRouteEvent values for the view.
 * onResume subscribes to observeStatus, maps each status to an event and pushes it through a
 * PublishSubject, which observe returns. It then calls markInitialized. clear disposes the
 * subscriptions collected while resumed and leaves the composite reusable for the next onResume.
 */
package com.caltano.tsmc.welcome

import com.caltano.tsmc.welcome.TsmcInitialRoute.InitialRouteEvent
import com.caltano.tsmc.welcome.TsmcInitialRoute.Interactor
import com.caltano.tsmc.welcome.TsmcInitialRoute.Presenter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import rx.addTo
import app.util2.ValueOrError

internal class InitialRoutePresenter(
    private val interactor: Interactor
) : Presenter {

    private val disposables = CompositeDisposable()
    /**
     * A PublishSubject keeps no history, so an event emitted while nobody is subscribed is lost.
     */
    private val events: PublishSubject<InitialRouteEvent> = PublishSubject.create()

    override fun onResume() {
        // onErrorReturn replaces an upstream error with one wrapped error item and then completes,
        // so this subscribe needs no error handler. A status of 2 gives forceShowLogin, 1 gives
        // forceShowSignUp, and any other value emits nothing.
        interactor.observeStatus()
            .map { ValueOrError.ofValue(it) }
            .onErrorReturn { ValueOrError.ofError(it) }
            .subscribe { status ->
                val event: InitialRouteEvent? = when (status.value) {
                    2 -> InitialRouteEvent(
                        forceShowLogin = true
                    )
                    1 -> InitialRouteEvent(
                        forceShowSignUp = true
                    )
                    else -> null // skip
                }
                if (event != null) {
                    emitEvent(event)
                }
            }
            .addTo(disposables)

        // Runs only after the status subscription has been added to disposables, so any status
        // emitted after this point reaches the subscriber.
        interactor.markInitialized()
    }

    override fun clear() {
        disposables.clear()
    }

    override fun observe(): Observable<InitialRouteEvent> {
        return events
    }

    fun emitEvent(event: InitialRouteEvent) {
        events.onNext(event)
    }
}
