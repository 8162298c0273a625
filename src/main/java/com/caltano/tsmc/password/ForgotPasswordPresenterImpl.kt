/*
 * Turns input from the forgotten-password screen into Event values that go through one
 * PublishSubject, which observe() exposes. Email text is sorted into empty, valid or invalid.
 * Submitting an email calls the interactor's resetPassword, turns completion into a continue
 * prompt and turns failures into numbered error events. Subscriptions are held in a
 * CompositeDisposable and error-body reads run in a main-thread scope, and clear() stops both.
 */
package com.caltano.tsmc.password

import app.data.StringSource
import app.data.isValidEmail
import app.identity3.EmailNotFoundException
import app.net.asErrorResponseThrowable
import app.network.isRetryableNetworkException
import auth.TokenValue
import com.caltano.tsmc.password.ResetPasswordContract.Event
import identity.data.createEmailRequest
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import logging.Logger
import io.ktor.client.plugins.ResponseException
import rx.addTo

/**
 * Presenter for forgotten password flow.
 */
internal class ForgotPasswordPresenterImpl(private val interactor: ResetPasswordContract.Interactor) : ResetPasswordContract.Presenter {

    /**
     * PublishSubject does not replay, so a collector that subscribes late misses events sent
     * earlier, such as a loading state.
     */
    private val events = PublishSubject.create<Event>()
    private val disposables = CompositeDisposable()
    /**
     * SupervisorJob keeps one failed coroutine from cancelling the scope or its siblings, and Main
     * dispatch runs sendEvent on the UI thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    override fun onEmailChanged(email: String) {
        onReentryChanged(email)
    }

    override fun onCodeChanged(email: String) {
        sendEvent(Event.createSignUp(email))
    }

    override fun onPasswordChanged(email: String) {
        sendEvent(Event.createPasswordReset(email))
    }

    override fun onReentryChanged(email: String) {
        when {
            // Empty input is checked first so it gets its own two-flag state: "" gives (false,
            // false), text passing isValidEmail gives false, and any other text gives true.
            email.isEmpty() -> sendEvent(Event.createEmailState(false, false))
            StringSource.fromSource(email).isValidEmail() -> sendEvent(Event.createEmailState(false))
            else -> sendEvent(Event.createEmailState(true))
        }
    }

    override fun onResetEmailChanged(email: String) {
        // The loading event is sent on subscription, before the request runs, so the view gets it
        // ahead of completion or error.
        interactor.resetPassword(TokenValue.createEmailRequest(email))
            .doOnSubscribe { sendEvent(Event.createLoadingState()) }
            .subscribeWith(object : DisposableCompletableObserver() {
                override fun onComplete() {
                    sendEvent(Event.createContinuePrompt(email))
                }

                override fun onError(throwable: Throwable) {
                    // Branch order matters: a throwable that is both retryable and a
                    // ResponseException reports code 1, not 2.
                    when  {
                        isRetryableNetworkException(throwable) -> {
                            sendEvent(Event.createError(1))
                        }
                        throwable is ResponseException -> {
                            // The error body is read inside a presenter-scoped main-thread coroutine, so this event
                            // is sent from that coroutine rather than this callback; title and
                            // desc may be null.
                            scope.launch {
                                val response =  throwable.asErrorResponseThrowable().errorResponse
                                sendEvent(Event.createError(2, response?.title,response?.desc))
                            }
                        }
                        throwable is EmailNotFoundException -> {
                            sendEvent(Event.createError(3))
                        }
                        else -> {
                            // Only this fallback branch is logged; codes 1 to 3 are not.
                            sendEvent(Event.createError(0))
                            Logger.error(throwable, mapOf("context" to
                                    "User trying to request authentication code via email"))
                        }
                    }
                }
            })
            .addTo(disposables)
    }

    override fun onContinueClicked() {
        sendEvent(Event.createDismissed())
    }

    override fun observe(): Observable<Event> = events

    /**
     * clear() empties the composite instead of disposing it, and cancelChildren leaves the scope's
     * job active, so the presenter can still start requests afterwards.
     */
    override fun clear() {
        disposables.clear()
        scope.coroutineContext.cancelChildren()
    }

    fun sendEvent(event: Event) {
        events.onNext(event)
    }
}
