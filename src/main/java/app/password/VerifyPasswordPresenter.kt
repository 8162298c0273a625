/*
 * Turns screen actions and interactor streams into one Event stream for password verification. A
 * submit looks up the signed-in user's email and hands an email/password login request to
 * interactor.trackEvent. The login outcome is not read there; setContinueEnabled's store-change
 * subscription turns matching login syncs into error or password events. Every event passes
 * through emit into one subject that observe() exposes.
 */
package app.password

import analytics.AnalyticsClient
import app.data.SyncEvent
import app.identity3.getPasswordVerificationWorkflow
import app.password.PasswordContract.Event
import app.password.PasswordContract.PasswordInteractor
import app.password.PasswordContract.PasswordView
import app.rx.filterFinishedEvents
import app.rx.filterSuccessfulEvents
import app.rx.filterSyncTypes
import app.session5.mapWithSession
import auth.IdPasswordLoginRequest
import auth.InvalidCredentialsException
import auth.LoginRequest
import identity.data.EVENT_LOGIN_ATTEMPT
import identity.data.EVENT_LOGIN_FAILED
import identity.data.EXTRA_BIOMETRIC_SETUP_SOURCE
import identity.data.EXTRA_VALUE_LOGIN_BIOMETRIC_SOURCE
import identity.data.TYPE_LOGIN
import identity.data.getLoginRequest
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject

/**
 * Bridges interactor streams into one Event stream. Every subscription goes into
 * disposables and lasts until clear().
 */
class VerifyPasswordPresenter(
    private val interactor: PasswordInteractor,
    private val isNetworkError: (Throwable) -> Boolean,
) : PasswordView {

    /**
     * A PublishSubject replays nothing, so events emitted before a subscriber attaches through
     * observe() are lost to it.
     */
    private val events: PublishSubject<Event> = PublishSubject.create()
    private val disposables = CompositeDisposable()

    /**
     * Continue is enabled only when the text has a non-whitespace character, e.g. "ab" gives true
     * and "   " gives false.
     */
    override fun showTitle(password: String) {
        emit(Event.continueEvent(enableContinue = password.isNotBlank()))
    }

    override fun showErrorMessage(password: String, workflow: Int, biometric: Boolean) {
        // Loading is switched on at subscription. Any failure on the way, including a null email
        // failing checkNotNull, becomes an error event via getErrorType. onErrorComplete then
        // swallows it, so the bare subscribe() never receives an error.
        interactor.mapWithSession { session -> interactor.getProfile(session.userId, true) }
            .map { (_, profile) -> checkNotNull(profile.email) }
            .doOnSuccess { email ->
                // Carry the password verification workflow in the sync event extras
                val extras = when (biometric) {
                    // When biometric is true, the biometric setup source entry is added next to
                    // the workflow; when false, only the workflow is sent.
                    true -> mapOf(
                        "com.caltano.tsmc.data.identity.EXTRA_PASSWORD_VERIFICATION_WORKFLOW" to workflow,
                        SyncEvent.EXTRA_BIOMETRIC_SETUP_SOURCE to SyncEvent.EXTRA_VALUE_LOGIN_BIOMETRIC_SOURCE
                    )
                    false -> mapOf("com.caltano.tsmc.data.identity.EXTRA_PASSWORD_VERIFICATION_WORKFLOW" to workflow)
                }
                // Nothing here reads the login result. setContinueEnabled only accepts login syncs
                // that carry this workflow extra and an IdPasswordLoginRequest.
                interactor.trackEvent(
                    LoginRequest.newIdPasswordRequest(email, password),
                    SyncEvent.build(
                        attemptAnalyticEventName = AnalyticsClient.EVENT_LOGIN_ATTEMPT,
                        failureAnalyticEventName = AnalyticsClient.EVENT_LOGIN_FAILED,
                        additionalContextualData = extras
                    )
                )
            }
            .ignoreElement()
            .doOnSubscribe { emit(Event.toggleLoading(true)) }
            .doOnError { t -> emit(Event.errorEvent(t.getErrorType())) }
            .onErrorComplete()
            .subscribe()
            .addTo(disposables)
    }


    override fun observe(): Observable<Event> {
        return events
    }

    /**
     * Each call adds new subscriptions to disposables. The login-sync subscription is added
     * whatever the flag is, while the completion one is added only when continueEnabled is true.
     */
    override fun setContinueEnabled(continueEnabled: Boolean) {
        // Only login syncs started from a password verification workflow with a password request
        interactor.observeStoreChanges()
            .filterSyncTypes(SyncEvent.TYPE_LOGIN)
            .filter { syncEvent ->
                syncEvent.getPasswordVerificationWorkflow() != null &&
                    syncEvent.getLoginRequest() is IdPasswordLoginRequest
            }
            .filterFinishedEvents()
            .doOnNext {
                // Runs for every finished event before the success filter, so a failed sync emits
                // its error type and a sync without a throwable emits nothing here.
                it.throwable?.getErrorType()?.let { type -> emit(Event.errorEvent(type)) }
            }
            .filterSuccessfulEvents()
            .subscribe { emit(Event.passwordEvent((it.getLoginRequest() as IdPasswordLoginRequest).password)) }
            .addTo(disposables)
        if (continueEnabled) {
            interactor.observeContinueEnabled()
                .filter { stored -> stored }
                .subscribe { emit(Event.completeWorkflowEvent()) }
                .addTo(disposables)
        }
    }

    /**
     * Sends error type 0, a value getErrorType never returns.
     */
    override fun dismissDialog() {
        emit(Event.errorEvent(0))
    }

    // 2: no internet, 3: wrong password, 1: any other error
    private fun Throwable.getErrorType(): Int {
        // The network check runs first, so an InvalidCredentialsException that isNetworkError also
        // accepts is reported as 2.
        return if (isNetworkError(this)) 2
        else if (this is InvalidCredentialsException) 3
        else 1
    }

    private fun emit(event: Event) {
        events.onNext(event)
    }

    /**
     * clear() disposes current subscriptions but leaves the CompositeDisposable usable, so later
     * calls can add new ones.
     */
    override fun clear() {
        disposables.clear()
    }



}
