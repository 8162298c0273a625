/*
 * Turns reset-password form input into Event values pushed through a PublishSubject that observe()
 * exposes. showFormError stores the email, loads the password rules and hands them, or an empty
 * list if loading fails, to showSubmitResult, which checks each rule against the password.
 * showPasswordRules reuses the given rules or loads them, checks them again, and only when every
 * rule passes sends either a session auth-code change or a token reset. The outcome becomes a
 * success event or a coded error event. Every subscription except navigateToNext's goes into a
 * CompositeDisposable that clear() disposes.
 */
package com.caltano.tsmc.password

import auth.ClientCredentials
import auth.EvaluatedPasswordRule
import auth.PasswordRule
import auth.RuleSet
import auth.TokenPair
import auth.TokenValue
import auth.evaluate
import app.net.asErrorResponseThrowable
import com.caltano.tsmc.password.ResetPasswordEvents.Event
import com.caltano.tsmc.password.ResetPasswordEvents.FormData
import com.caltano.tsmc.password.ResetPasswordEvents.PasswordResetInteractor
import com.caltano.tsmc.password.ResetPasswordEvents.PasswordResetView
import identity.data.rx.IdentityApi
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.subjects.PublishSubject
import logging.Logger
import app.network.isRetryableNetworkException
import app.password.PasswordValidationException
import identity.data.createChangePasswordRequest
import identity.data.createTokenPasswordRequest
import io.ktor.client.plugins.ResponseException
import kotlinx.coroutines.runBlocking
import rx.addTo
import rx.tryOnErrorCompletable
import app.identity3.InvalidCodeException
import app.identity3.MessageException

internal class ResetPasswordPresenter(
    val interactor: PasswordResetInteractor,
    private val dataSource: IdentityApi
) : PasswordResetView {
    /**
     * A PublishSubject sends only to current subscribers, so events emitted before observe() is
     * subscribed are lost.
     */
    private val events = PublishSubject.create<Event>()
    private val disposables = CompositeDisposable()
    /**
     * Set only by showFormError; until then navigateToNext sends the initial value.
     */
    var email: String = ""
        private set

    override fun showSubmitResult(
        emailRequired: Boolean,
        formData: FormData,
        passwordValidationRules: List<PasswordRule>
    ) {
        // The results keep the rules' order, so evaluatedRules[i] belongs to
        // passwordValidationRules[i].
        val evaluatedRules = passwordValidationRules.map { it.evaluate(formData.password) }
        // The non-submittable branch also carries the password-mismatch and code-format flags, so
        // the form can point at the cause.
        if (formData.isSubmittable(emailRequired, evaluatedRules)) {
            emitEvent(Event.createWithRules(passwordValidationRules, evaluatedRules))
        } else {
            emitEvent(
                Event.create(
                    passwordValidationRules,
                    evaluatedRules,
                    formData.passwordsMismatch,
                    formData.shouldRejectCurrent
                )
            )
        }
    }

    override fun showPasswordRules(
        emailRequired: Boolean,
        formData: FormData,
        passwordValidationRules: List<PasswordRule>
    ) {
        // An empty list triggers a fresh load. A rule set that loads empty still passes the all()
        // check, because all() is true on an empty list, and the reset is sent.
        val rulesObs = if (passwordValidationRules.isEmpty()) {
            interactor.loadPasswordRules().map(RuleSet::rules)
        } else {
            Single.just(passwordValidationRules)
        }

        // Once subscribed, createWithErrorState(true) is emitted. doFinally emits
        // createWithErrorState(false) after the success or error event, or on dispose.
        val disposable = rulesObs
            .flatMapCompletable { rules ->
                val evaluatedRules = rules.map { it.evaluate(formData.password) }

                when {
                    evaluatedRules.all(EvaluatedPasswordRule::isPassed) -> {
                        // emailRequired picks the path: an auth-code change for the current
                        // session's userId, or otherwise vnReset with a token pair built from the
                        // same code and password.
                        if (emailRequired) {
                            interactor.getCurrentSession().flatMapCompletable { session ->
                                interactor.authCode(
                                    session.userId,
                                    ClientCredentials.createChangePasswordRequest(
                                        formData.code,
                                        formData.password
                                    )
                                )
                            }
                        } else {
                            interactor.vnReset(
                                TokenPair.createTokenPasswordRequest(formData.code, formData.password)
                            )
                        }
                    }

                    else -> PasswordValidationException(rules, evaluatedRules).tryOnErrorCompletable()
                }
            }
            .doOnSubscribe { emitEvent(Event.createWithErrorState(true)) }
            .doFinally { emitEvent(Event.createWithErrorState(false)) }
            .subscribeWith(
                object : DisposableCompletableObserver() {
                    // Order matters: the retryable-network check comes first, so a retryable
                    // ResponseException gets code 1, not 2. Anything unmatched is logged and gets
                    // code 0.
                    override fun onError(throwable: Throwable) {
                        val event = when {
                            throwable.isRetryableNetworkException -> Event.createWithError(1)

                            throwable is ResponseException ->
                                runBlocking { throwable.asErrorResponseThrowable() }.errorResponse.let {
                                    Event.createWithError(
                                        2,
                                        errorMessage = it?.desc
                                    )
                                }

                            throwable is InvalidCodeException -> Event.createWithError(3)
                            throwable is MessageException -> Event.createWithError(
                                4,
                                errorMessage = throwable.message
                            )

                            // The exception comes from the branch where not every rule passed; its
                            // rules and results are sent again so the form can show which rules
                            // failed.
                            throwable is PasswordValidationException -> {
                                Logger.logError(
                                    throwable,
                                    mapOf("context" to "User was able to continue with invalid password")
                                )
                                Event.create(
                                    throwable.passwordValidationRules,
                                    throwable.evaluatedRules
                                )
                            }

                            else -> {
                                Logger.logError(throwable, mapOf("context" to "User trying to reset password"))
                                Event.createWithError(0)
                            }
                        }
                        emitEvent(event)
                    }

                    override fun onComplete() {
                        emitEvent(Event.createSuccess())
                    }
                }
            )

        // Adding it to the composite lets clear() cancel a request still running; after clear(), a
        // newly added disposable is disposed at once.
        disposable.addTo(disposables)
    }

    /**
     * Errors are swallowed by onErrorComplete, and this subscription is not added to disposables,
     * so clear() does not cancel it.
     */
    override fun navigateToNext() {
        dataSource.requestPasswordResetEmail(object : TokenValue {
            override val token: String
                get() = email
        }).onErrorComplete { true }.subscribe()
    }

    override fun showFormError(
        emailRequired: Boolean,
        formData: FormData,
        email: String
    ) {
        // Stored before the rules load, so navigateToNext sends the latest email even while
        // loading is still running.
        this.email = email
        val disposable = interactor.loadPasswordRules()
            .doOnSubscribe { emitEvent(Event.createWithErrorState(true)) }
            .doFinally { emitEvent(Event.createWithErrorState(false)) }
            .subscribeWith(object : DisposableSingleObserver<RuleSet>() {
                override fun onSuccess(wrapper: RuleSet) {
                    showSubmitResult(emailRequired, formData, wrapper.rules)
                }

                // With an empty list, no rules are checked, and the result then depends only on
                // the other form checks.
                override fun onError(e: Throwable) {
                    showSubmitResult(emailRequired, formData, emptyList())
                }
            })
        disposable.addTo(disposables)
    }

    override fun hideLoading() {
        emitEvent(Event.createLoading())
    }

    /**
     * Only true when both fields are filled in: "abc" against "abd" is true, "abc" against "" is
     * false.
     */
    private val FormData.passwordsMismatch: Boolean get() = !password.isBlank() && !passwordReentry.isBlank() && password != passwordReentry

    /**
     * A blank code never counts as invalid; only a code that is present and fails authCodePattern
     * does.
     */
    private val FormData.shouldRejectCurrent: Boolean get() = !code.isBlank() && !ResetPasswordEvents.authCodePattern.matches(code)

    fun emitEvent(event: Event) {
        events.onNext(event)
    }

    override fun observe(): Observable<Event> = events

    override fun clear() {
        disposables.dispose()
    }
}
