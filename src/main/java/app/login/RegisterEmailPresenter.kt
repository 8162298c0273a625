/*
 * Handles the sign-up email step, checking typed text locally and, on submit, asking the
 * interactor whether the email is enabled. It loads password rules, builds a partial member from
 * the trimmed email and those rules, and sends it through updateMember. Running subscriptions are
 * kept in a CompositeDisposable that clear() empties.
 */
package app.login

import app.data.StringSource
import app.data.isValidEmail
import app.login.LoginContract.LoginState
import app.login.LoginContract.LoginInteractor
import app.login.LoginContract.LoginView
import app.net.ErrorResponseException
import app.network.isRetryableNetworkException
import auth.EnabledCheck
import auth.RuleSet
import auth.UserAccount.UserAccountFactory
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.subjects.PublishSubject
import logging.Logger
import rx.addTo
import rx.tryOnErrorSingle

/**
 * Every outcome is reported as a LoginState on one stream, which observe() exposes.
 */
internal class RegisterEmailPresenter(private val interactor: LoginInteractor, private val memberPartialFactory: UserAccountFactory) : LoginView {

    /**
     * A PublishSubject does not replay, so states emitted before a subscriber arrives are lost to
     * it.
     */
    private val events = PublishSubject.create<LoginState>()
    private val disposables = CompositeDisposable()

    override fun openUrl(email: String) {
        val trimmedEmail = email.trim()
        // Whitespace-only input such as "  " trims to empty and gives ofCannotContinue instead of
        // an invalid-email state.
        val state = if (trimmedEmail.isEmpty()) {
            LoginState.ofCannotContinue()
        } else {
            when (StringSource.fromSource(trimmedEmail).isValidEmail()) {
                true -> LoginState.ofCanContinue()
                false -> LoginState.ofInvalidEmail()
            }
        }
        state.emitState()
    }

    override fun showBiometricSetup() {
        // Emits a generic error first and a cleared email second, so observers see them in that
        // order.
        LoginState.ofGenericError().emitState()
        LoginState.ofClearedEmail().emitState()
    }

    override fun showError(showingEmail: String) {
        // The check is on the untrimmed text, so "  " still reaches openUrl, which reports
        // cannot-continue.
        if (showingEmail.isEmpty()) return
        openUrl(showingEmail)
    }

    override fun showEmailInput(email: String) {
        val trimmedEmail = email.trim()
        // The sign-up flow: a disabled email fails the flow, a failure in rule loading becomes an
        // empty RuleSet, and zipWith waits for both before building the member. doOnSubscribe
        // emits loading before any request starts.
        interactor.validateEmail(StringSource.fromSource(trimmedEmail))
                .flatMap { mapAnswerToSingle(it) }
                .zipWith(interactor.loadPasswordRules().onErrorReturnItem(RuleSet.create(emptyList())))
                { _, validationRules -> buildMemberPartial(trimmedEmail, validationRules) }
                .flatMapCompletable { interactor.updateMember(it) }
                .doOnSubscribe { markRequesting() }
                .subscribeWith(object : DisposableCompletableObserver() {
                    override fun onError(e: Throwable) {
                        // Error codes are 1 for an unregistered email, 2 for a server error
                        // response with its optional title and description, 3 for a retryable
                        // network error, and 0 for anything else, which is also logged.
                        val state = when (e) {
                            is NotRegisteredException -> LoginState.ofError(1)
                            is ErrorResponseException -> {
                                val er = e.errorResponse
                                LoginState.ofError(2, er?.title, er?.desc)
                            }
                            else -> {
                                if (isRetryableNetworkException(e))
                                    LoginState.ofError(3)
                                else {
                                    Logger.error(e, mapOf("context" to "requesting continue from sign up email"))
                                    LoginState.ofError(0)
                                }
                            }
                        }
                        state.emitState()
                    }

                    // Success of updateMember moves the flow on to registration progress.
                    override fun onComplete() = LoginState.ofProgressRegistration().emitState()
                })
                .addTo(disposables)
    }

    override fun openEmailApp(email: String) {
        LoginState.ofEmail(email).emitState()
    }

    override fun close() = LoginState.ofGenericError().emitState()

    fun LoginState.emitState() {
        events.onNext(this)
    }

    override fun observe(): Observable<LoginState> = events

    /**
     * Disposing stops an in-flight request, so its onError and onComplete no longer emit.
     */
    override fun clear() = disposables.clear()

    private fun mapAnswerToSingle(answer: EnabledCheck): Single<EnabledCheck> {
        return when (answer.isEnabled) {
            true -> Single.just(answer)
            // The false branch goes through tryOnErrorSingle with NotRegisteredException, which
            // onError maps to ofError(1).
            false -> NotRegisteredException().tryOnErrorSingle()
        }
    }

    /**
     * Only the email and rule list are set, and the list is empty when rule loading failed.
     */
    private fun buildMemberPartial(trimmedEmail: String, validationRules: RuleSet) =
            memberPartialFactory.create(
                    email = trimmedEmail,
                    passwordValidationRules = validationRules.rules
            )

    private fun markRequesting() {
        LoginState.ofLoading().emitState()
    }
}
