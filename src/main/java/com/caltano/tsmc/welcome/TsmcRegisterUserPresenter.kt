/*
 * Emits birth-date events for a user whose id is the literal "unknown". onResume follows the
 * interactor's context updates and emits one event for each update that passes UnknownUserFilter.
 * onNextClicked does a one-off context lookup and emits the same kind of event. All subscriptions
 * share one CompositeDisposable that clear() empties. Events go out on a PublishSubject, so only
 * current observers receive them.
 */
package com.caltano.tsmc.welcome

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import rx.addTo
import app.session.hasRegistrationExtras
import app.session.readRegistrationExtras
import app.data.UserSessionContext

class TsmcRegisterUserPresenter(
    private val interactor: TsmcRegisterEmail.Interactor
) : TsmcRegisterEmail.Presenter {

    private val disposables = CompositeDisposable()
    private val events = PublishSubject.create<TsmcRegisterEmail.RegisterEmailEvent>()

    /**
     * Each call adds one more subscription; earlier ones stay live until clear().
     */
    override fun onResume() {
        interactor.observeContext()
            .filter(UnknownUserFilter)
            .doOnNext {
                val registrationArgs = it.current.readRegistrationExtras()
                // If no extras can be read, the event carries a null birth date.
                TsmcRegisterEmail.RegisterEmailEvent.ofBirthDate(registrationArgs?.birthDate).sendEvent()
            }
            .subscribe()
            .addTo(disposables)
    }

    override fun onBirthDatePicked() {
        // The literal "unknown" is passed as the email.
        interactor.navigateWithEmail("unknown")
    }

    override fun observe(): Observable<TsmcRegisterEmail.RegisterEmailEvent> {
        return events
    }

    fun TsmcRegisterEmail.RegisterEmailEvent.sendEvent() = events.onNext(this)

    override fun clear() {
        disposables.clear()
    }

    /**
     * map is used only for its side effect of emitting the event; the mapped value is discarded.
     */
    override fun onNextClicked() {
        interactor.getUserContext("unknown")
            .map { userContext ->
                val registrationArgs = userContext.readRegistrationExtras()
                TsmcRegisterEmail.RegisterEmailEvent.ofBirthDate(registrationArgs?.birthDate).sendEvent()
            }
            .subscribe()
            .addTo(disposables)
    }

    /**
     * Lets an update through only when userId is exactly "unknown" and registration extras are
     * present; either check failing drops it.
     */
    private object UnknownUserFilter : (UserSessionContext.Update) -> Boolean {
        override fun invoke(p1: UserSessionContext.Update): Boolean {
            val isUnknownUser = p1.userId == "unknown"
            val hasRegistrationExtras = p1.hasRegistrationExtras()
            return isUnknownUser && hasRegistrationExtras
        }
    }
}
