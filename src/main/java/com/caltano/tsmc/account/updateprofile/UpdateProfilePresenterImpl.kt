/*
 * Loads, validates and saves a user's name and email for a profile form, and reports every outcome
 * as an Event pushed into one PublishSubject that views read through observe(). showProfile either
 * validates data it was given or fetches the current session's profile and passes it through
 * showUpdatedProfile, which computes the two validity flags. showProfileForm saves edits through
 * updateProfile, which rereads the stored profile and applies the three form fields to it. Both Rx
 * subscriptions are added to one CompositeDisposable, so clear() stops any load or save still in
 * flight.
 */
package com.caltano.tsmc.account.updateprofile

import app.data.StringSource
import app.data.isUuid
import app.data.isValidEmail
import io.ktor.client.plugins.ResponseException
import app.identity2.isEmailAlreadyInUse
import logging.logError
import app.net.ErrorResponseException
import app.net.asErrorResponseThrowable
import app.network.isRetryableNetworkException
import com.caltano.tsmc.account.updateprofile.UpdateProfileContract.ErrorGeneral
import com.caltano.tsmc.account.updateprofile.UpdateProfileContract.ErrorNetwork
import com.caltano.tsmc.account.updateprofile.UpdateProfileContract.ErrorNone
import com.caltano.tsmc.account.updateprofile.UpdateProfileContract.ErrorType
import com.caltano.tsmc.account.updateprofile.UpdateProfileContract.ErrorUnknown
import com.caltano.tsmc.account.updateprofile.UpdateProfileContract.ProfileData
import com.caltano.tsmc.account.updateprofile.UpdateProfileContract.ProfileRepository
import com.caltano.tsmc.account.updateprofile.UpdateProfileContract.Event
import com.caltano.tsmc.account.updateprofile.UpdateProfileContract.ProfileView
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import rx.addTo

/**
 * Presenter that turns repository calls into Event values on one stream, which views read
 * through observe().
 */
internal class UpdateProfilePresenterImpl(
    private val interactor: ProfileRepository,
) : ProfileView {
    /**
     * PublishSubject keeps no history, so an observer gets only the events posted after it
     * subscribes. observe() has to be subscribed before showProfile or showProfileForm is called
     * if their first events matter.
     */
    private val events = PublishSubject.create<Event>()
    /**
     * Holds the load subscription from showProfile and the save subscription from showProfileForm
     * until clear() disposes them.
     */
    private val disposables = CompositeDisposable()

    /**
     * Reads the cached profile (fresh = false) instead of refetching it, then writes it back
     * through withUpdate with the form's email, first name and last name. The Completable finishes
     * when updateUserProfile does, and an error from either call passes through unchanged.
     */
    internal fun updateProfile(userId: String, profile: ProfileData): Completable {
        return interactor.getProfile(userId, fresh = false)
            .flatMapCompletable { user ->
                interactor.updateUserProfile(userId, user.withUpdate(
                    email = profile.email,
                    firstName = profile.firstName,
                    lastName = profile.lastName,
                ))
            }
    }

    override fun showProfile(profileData: ProfileData?) {
        // A non-null argument skips all loading and is only validated; a null argument starts a
        // fetch for the current session.
        if (profileData == null) {
            interactor.getCurrentSession()
                .flatMapCompletable { session ->
                    if (session.isUuid()) {
                        // Only a session whose isUuid() is true gets a profile fetch, with fresh =
                        // true. Missing name or email fields become empty strings before
                        // validation.
                        interactor.getProfile(session.userId, fresh = true)
                            .doOnSuccess { profile ->
                                showUpdatedProfile(ProfileData(profile.firstName.orEmpty(), profile.lastName.orEmpty(), profile.email.orEmpty()))
                            }
                            .ignoreElement()
                    } else {
                        // Without such a session, finished() is posted and the chain completes
                        // with no profile shown and no error.
                        postEvent(Event.finished())
                        Completable.complete()
                    }
                }
                .subscribeWith(object : DisposableCompletableObserver() {
                    override fun onError(e: Throwable) {
                        // Retryable network failures map to ErrorGeneral. Anything that is neither
                        // retryable nor a ResponseException is logged and maps to ErrorNone.
                        val errorType: ErrorType? = when {
                            e.isRetryableNetworkException() -> ErrorGeneral
                            // For a ResponseException the type here is null, so the event posted
                            // below carries a null type. The coroutine posts its own event later,
                            // with the type taken from the error body.
                            e is ResponseException -> {
                                // The error response is read asynchronously and posted as a separate event
                                GlobalScope.launch {
                                    // GlobalScope.launch without a dispatcher runs on
                                    // Dispatchers.Default, so this event is emitted from a
                                    // background thread rather than from the thread that ran
                                    // onError.
                                    val errorResponse = e.asErrorResponseThrowable().errorResponse
                                    postEvent(Event.withShowError(
                                        cancelable = false,
                                        errorType = when (errorResponse) {
                                            // Example: an error body for which
                                            // isEmailAlreadyInUse() is true makes takeUnless
                                            // return null, so the elvis picks ErrorUnknown. Any
                                            // other body keeps ErrorNetwork.
                                            null -> ErrorNetwork
                                            else -> ErrorNetwork.takeUnless {
                                                errorResponse.isEmailAlreadyInUse()
                                            } ?: ErrorUnknown
                                        }
                                    ))
                                }
                                null
                            }
                            else -> {
                                logError(e, mapOf("context" to "user requested update profile"))
                                ErrorNone
                            }
                        }
                        postEvent(Event.withShowError(false, errorType))
                    }

                    // Nothing is posted on success, because the profile event was already emitted
                    // by doOnSuccess and the no-session case already posted finished().
                    override fun onComplete() {
                    }
                }).addTo(disposables)
        } else {
            showUpdatedProfile(profileData)
        }
    }

    override fun showUpdatedProfile(profileData: ProfileData) {
        val email = StringSource.fromSource(profileData.email)
        // True only when both names contain a non-whitespace character and the email passes
        // isValidEmail. For example, ("Ann", " ", a valid email) gives false.
        val isEmailValid = profileData.firstName.isNotBlank() && profileData.lastName.isNotBlank() && email.isValidEmail()
        // An empty email gives false here even though it is not valid, so no email error shows
        // before anything is typed. A non-empty email that isValidEmail rejects gives true.
        val isInvalid = profileData.email.isNotEmpty() && !email.isValidEmail()
        postEvent(Event.withProfileData(profileData, isEmailValid, isInvalid))
    }

    /**
     * Saves the form for the current session's user. Subscribing posts loading(1) and termination
     * (before its result, which each event replaces) or disposal posts loading(-1); success posts
     * completed(true).
     */
    override fun showProfileForm(profile: ProfileData) {
        // The session's userId, not anything in the form, picks which profile is saved.
        interactor.getCurrentSession()
            .flatMapCompletable { user ->
                updateProfile(user.userId, profile)

            }
            .doOnSubscribe { postEvent(Event.withLoadingState(1)) }
            .doOnTerminate { postEvent(Event.withLoadingState(-1)) }
            .doOnDispose { postEvent(Event.withLoadingState(-1)) }
            .subscribeWith(object : DisposableCompletableObserver() {
                override fun onError(e: Throwable) {
                    val state = when {
                        e.isRetryableNetworkException() -> Event.withShowError(
                            cancelable = false,
                            errorType = ErrorGeneral
                        )
                        // showProfile converts a ResponseException inside a coroutine, but an
                        // ErrorResponseException already carries errorResponse. The mapping here
                        // is therefore synchronous, and one error event is posted.
                        e is ErrorResponseException -> {
                            val errorResponse = e.errorResponse
                            Event.withShowError(
                                cancelable = false,
                                errorType = when (errorResponse) {
                                    null -> ErrorNetwork
                                    else -> ErrorNetwork.takeUnless {
                                        errorResponse.isEmailAlreadyInUse()
                                    } ?: ErrorUnknown
                                }
                            )
                        }
                        else -> {
                            // A failure of any other type is logged and mapped to ErrorNone, which
                            // the screen shows as the generic error dialog.
                            logError(e, mapOf("context" to "user requested update profile"))
                            Event.withShowError(
                                cancelable = false,
                                errorType = ErrorNone
                            )
                        }
                    }
                    postEvent(state)
                }

                override fun onComplete() {
                    postEvent(Event.withTerminating(true))
                }
            })
            .addTo(disposables)
    }

    override fun dismissError() {
        // Posting initial() is how an error is dismissed, since the presenter keeps no error state
        // of its own to reset.
        postEvent(Event.initial())
    }

    /**
     * The subject itself is returned, typed as Observable, so callers see only Observable
     * operations through this reference.
     */
    override fun observe(): Observable<Event> = events

    /**
     * CompositeDisposable.clear() disposes the current subscriptions but leaves the container
     * usable, so later calls still register. Disposing an unfinished save fires its doOnDispose,
     * which posts loading(-1).
     */
    override fun clear() = disposables.clear()

    /**
     * onNext runs on the caller's thread, which for the ResponseException path in showProfile is
     * the coroutine's background thread.
     */
    fun postEvent(event: Event) {
        events.onNext(event)
    }
}
