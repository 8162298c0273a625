/*
 * Declares the contract for the initial-route screen: the event the presenter emits, and the
 * interactor the presenter reads status from and marks initialized. It also provides a factory
 * that wires an InitialRoutePresenter to an interactor.
 */
package com.caltano.tsmc.welcome

import io.reactivex.Observable
import app.session5.ResettableSource
import app.session5.SessionInteractor

interface TsmcInitialRoute {

    /**
     * Both flags default to false, so an event built with no arguments asks for no redirect.
     */
    data class InitialRouteEvent(
        val forceShowLogin: Boolean = false,
        val forceShowSignUp: Boolean = false
    ) {
        override fun toString(): String {
            return "Event(forceShowLogin=$forceShowLogin, forceShowSignUp=$forceShowSignUp)"
        }
    }

    interface Presenter : ResettableSource<InitialRouteEvent>

    interface Interactor : SessionInteractor {
        fun observeStatus(): Observable<Int>
        fun markInitialized()
    }

    companion object PresenterFactory {
        fun createPresenter(interactor: Interactor): Presenter {
            return InitialRoutePresenter(interactor)
        }
    }
}
