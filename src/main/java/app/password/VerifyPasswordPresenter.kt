package app.password

import app.analytics.AnalyticsClient
import app.data.SyncEvent
import app.rx.filterSyncType
import app.rx.finished
import app.rx.successful
import app.session.mapWithSession
import app.verification.getPasswordVerificationWorkflow
import auth.IdPasswordLoginRequest
import auth.InvalidCredentialsException
import auth.LoginRequest
import identity.data.getBiometricSetupSourceKey
import identity.data.getLoginBiometricSourceValue
import identity.data.getLoginRequest
import identity.data.getLoginType
import identity.data.loginAttemptName
import identity.data.loginFailedName
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject

/**
 * Bridges interactor streams into one PasswordEvent stream. Every subscription goes into
 * disposables and lasts until clear().
 */
class VerifyPasswordPresenter(
    private val interactor: PasswordInteractor,
    private val isNetworkError: (Throwable) -> Boolean,
) : PasswordView {

    /**
     * PublishSubject does not replay, so events emitted before observe() is subscribed are lost.
     */
    private val events: PublishSubject<PasswordEvent> = PublishSubject.create()
    private val disposables = CompositeDisposable()

    override fun showTitle(password: String) {
        emit(PasswordEvent.continueEvent(complete = password.isNotBlank()))
    }

    override fun showErrorMessage(password: String, workflow: Int, biometric: Boolean) {
        // Loading is turned on at subscribe time. Any failure becomes an error event and
        // onErrorComplete swallows it, so subscribe() never receives an error.
        interactor.mapWithSession { session -> interactor.fetchProfile(session.userId, true) }
            .map { (_, profile) -> profile.email }
            .doOnSuccess { email ->
                // Carry the password verification workflow in the sync event extras
                val extras = when (biometric) {
                    // The biometric flow adds the biometric setup source entry alongside the
                    // workflow entry.
                    true -> mapOf(
                        "com.caltano.tsmc.data.identity.EXTRA_PASSWORD_VERIFICATION_WORKFLOW" to workflow,
                        SyncEvent.getBiometricSetupSourceKey() to SyncEvent.getLoginBiometricSourceValue()
                    )
                    false -> mapOf("com.caltano.tsmc.data.identity.EXTRA_PASSWORD_VERIFICATION_WORKFLOW" to workflow)
                }
                interactor.trackEvent(
                    LoginRequest.newIdPasswordRequest(email, password),
                    SyncEvent.onRequested(
                        eventSource = AnalyticsClient.loginAttemptName,
                        eventBusinessType = AnalyticsClient.loginFailedName,
                        bundledItems = extras
                    )
                )
            }
            .ignoreElement()
            .doOnSubscribe { emit(PasswordEvent.toggleLoading(true)) }
            .doOnError { t -> emit(PasswordEvent.errorEvent(t.getErrorType())) }
            .onErrorComplete()
            .subscribe()
            .addTo(disposables)
    }


    override fun observe(): Observable<PasswordEvent> {
        return events
    }

    override fun setContinueEnabled(continueEnabled: Boolean) {
        // Only login syncs started from a password verification workflow with a password request
        interactor.observeStoreChanges()
            .filterSyncType(SyncEvent.getLoginType())
            .filter { syncEvent ->
                syncEvent.getPasswordVerificationWorkflow() != null &&
                    syncEvent.getLoginRequest() is IdPasswordLoginRequest
            }
            .finished()
            .doOnNext {
                // Runs before successful() filters out failures, so a failed login still produces
                // an error event.
                it.throwable?.getErrorType()?.let { type -> emit(PasswordEvent.errorEvent(type)) }
            }
            .successful()
            .subscribe { emit(PasswordEvent.passwordEvent((it.getLoginRequest() as IdPasswordLoginRequest).password)) }
            .addTo(disposables)
        // Stored continue-enabled values are only watched when requested, and only true values
        // complete the workflow.
        if (continueEnabled) {
            interactor.observeContinueEnabled()
                .filter { stored -> stored }
                .subscribe { emit(PasswordEvent.completeWorkflowEvent()) }
                .addTo(disposables)
        }
    }

    override fun dismissDialog() {
        // 0 is none of the codes getErrorType yields, and it is sent to close the error dialog.
        emit(PasswordEvent.errorEvent(0))
    }

    // 2: no internet, 3: wrong password, 1: any other error
    private fun Throwable.getErrorType(): Int {
        // The network check comes first, so a network error wins over an invalid-credentials
        // match.
        return if (isNetworkError(this)) 2
        else if (this is InvalidCredentialsException) 3
        else 1
    }

    private fun emit(event: PasswordEvent) {
        events.onNext(event)
    }

    override fun clear() {
        // clear() keeps the container usable, so the presenter can subscribe again later.
        disposables.clear()
    }



}
