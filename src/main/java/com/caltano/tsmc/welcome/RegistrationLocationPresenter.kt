/*
 * Turns interactor results and view calls into TSMCRegisterUserContract events on a
 * PublishSubject, which observe() exposes. onResume, showEmailInUse and hideLoading all run the
 * same refresh, which emits an update event built from the interactor's result, or a zero update
 * if the lookup fails. Subscriptions are kept in one CompositeDisposable that clear() empties. A
 * PublishSubject does not replay, so a subscriber sees only events emitted after it subscribes.
 */
package com.caltano.tsmc.welcome

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import rx.addTo

class RegistrationLocationPresenter(
    private val interactor: TSMCRegisterUserContract.Interactor
) : TSMCRegisterUserContract.View {

    /**
     * Hot stream with no stored value; each emission goes only to the observers subscribed at that
     * moment.
     */
    private val events = PublishSubject.create<TSMCRegisterUserContract.Event>()
    private val disposables = CompositeDisposable()

    override fun onResume() {
        refresh()
    }

    fun TSMCRegisterUserContract.Event.sendEvent() {
        events.onNext(this)
    }

    /**
     * Each call adds a new subscription and does not dispose earlier ones, so two quick calls can
     * both emit an update.
     */
    private fun refresh() {
        interactor.observeBirthMonths()
            .doOnSuccess {
                // Success path: the fetched value is wrapped as the form update; the error path
                // below emits a zero update, and onErrorComplete then keeps the error from
                // reaching subscribe().
                TSMCRegisterUserContract.Event.ofFormPrepTypeUpdate(it).sendEvent()
            }
            .doOnError { TSMCRegisterUserContract.Event.formPrepTypeUpdateZero().sendEvent() }
            .ignoreElement()
            .onErrorComplete()
            .subscribe()
            .addTo(disposables)
    }

    /**
     * showEmailInUse and hideLoading both run the same reload as onResume.
     */
    override fun showEmailInUse() {
        refresh()
    }

    override fun showNextScreen() {
        TSMCRegisterUserContract.Event.formPrepTypeUpdateZero().sendEvent()
    }

    override fun setContinueEnabled(enabled: Boolean) {
    }

    override fun showErrorMessage(errorMessage: Int) {
        // The error id is passed through unchanged as the event's payload.
        TSMCRegisterUserContract.Event.ofShowPrepActionInput(
            errorMessage
        ).sendEvent()
    }

    override fun hideLoading() {
        refresh()
    }

    override fun observe(): Observable<TSMCRegisterUserContract.Event> = events

    override fun clear() {
        disposables.clear()
    }
}
