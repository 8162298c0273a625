/*
 * Translates login-screen clicks into LoginEvent values that each set a single flag. Each click
 * handler builds an event with the matching factory and emits it on a PublishSubject, which
 * observe returns directly. Nothing runs on resume, and clear empties the composite disposable,
 * which stays reusable afterwards.
 */
package com.caltano.tsmc.welcome

import com.caltano.tsmc.welcome.TsmcLogin.LoginEvent
import com.caltano.tsmc.welcome.TsmcLogin.LoginEvent.LoginEventFactory
import com.caltano.tsmc.welcome.TsmcLogin.Presenter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

internal class LoginPresenter : Presenter {

    private val disposables = CompositeDisposable()
    /**
     * A PublishSubject delivers an event only to observers that are subscribed at the moment emit
     * runs.
     */
    private val events: PublishSubject<LoginEvent> = PublishSubject.create()

    override fun onResume() {
        // nothing to do
    }

    override fun clear() {
        disposables.clear()
    }

    override fun observe(): Observable<LoginEvent> {
        return events
    }

    override fun onHideErrorClicked() {
        emit(LoginEventFactory.hideError())
    }

    override fun onEmailAssistanceClicked() {
        emit(LoginEventFactory.emailAssistance())
    }

    override fun onCallAssistanceClicked() {
        emit(LoginEventFactory.callAssistance())
    }

    fun emit(event: LoginEvent) {
        events.onNext(event)
    }
}
