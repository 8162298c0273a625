package com.caltano.tsmc.welcome

import app.login.InitialRoute
import app.session5.SessionInteractor
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * The welcome screen's interactor (both welcome presenters'): the session calls go to the app's session interactor, and the
 * route status starts at 0 (no route forced; 1 would force sign-up, 2 sign-in). Once the screen has
 * read it, markInitialized sets it back to 0.
 */
class InitialRouteStatus(session: SessionInteractor) : TsmcInitialRoute.Interactor, InitialRoute.Interactor,
    SessionInteractor by session {
    private val status = BehaviorSubject.createDefault(0)

    override fun observeStatus(): Observable<Int> = status

    override fun markInitialized() = status.onNext(0)
}
