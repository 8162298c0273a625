/*
 * Turns view callbacks and interactor results into Event values pushed onto one PublishSubject
 * that observe() exposes. Each callback that needs data starts an Rx chain, posts events as side
 * effects inside it, and adds the subscription to one CompositeDisposable so clear() can stop them
 * all. Biometric availability is decided by comparing the profile email from fetchUserEmail with
 * the email from observeEmail. Most chains swallow their final errors, so posted events are the
 * only outcome the view sees.
 */
package app.settings

import app.data.isAnonymous
import app.settings.AppSettings.AppSettingsInteractor
import app.settings.AppSettings.AppSettingsView
import app.settings.AppSettings.Event
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.observers.DisposableObserver
import io.reactivex.subjects.PublishSubject
import rx.addTo

class AppSettingsPresenter(val interactor: AppSettingsInteractor) : AppSettingsView {
    private val disposables = CompositeDisposable()
    /**
     * A PublishSubject does not replay, so events posted before the view subscribes to observe()
     * are lost.
     */
    private val events: PublishSubject<Event> = PublishSubject.create()

    /**
     * A completed clearSession reports biometrics disabled, and a failure reports them still
     * enabled; both leave the toggle shown.
     */
    override fun onUserConfirmed() {
        interactor
            .clearSession()
            .subscribeWith(object : DisposableCompletableObserver() {
                override fun onComplete() {
                    postEvent(Event.biometricsDisabledAndShown())
                }

                override fun onError(e: Throwable) {
                    postEvent(Event.biometricsEnabledAndShown())
                }
            })
            .addTo(disposables)
    }

    /**
     * If the unread count is not exactly 1, the filter completes empty and this chain posts
     * nothing; with 1 it posts shownOnly and then compares emails. The outer doOnError sits before
     * flatMapSingle, so it fires only for fetchUnreadCount errors, while email lookup errors reach
     * the inner doOnError instead.
     */
    override fun onResume() {
        interactor.fetchUnreadCount()
            .filter { it == 1 }
            .doOnSuccess {
                postEvent(Event.biometricsShownOnly())
            }
            .doOnError {
                postEvent(Event.biometricsNotShown())
            }
            .flatMapSingle {
                Single.zip(fetchUserEmail(), interactor.observeEmail(),
                    { userEmail: String, biometricEmail: String ->
                        postEvent(
                            if (userEmail == biometricEmail) Event.biometricsEnabledAndShown() else Event.biometricsDisabledAndShown()
                        )
                    }
                )
                    .doOnError {
                        postEvent(Event.biometricsDisabledAndShown())
                    }

            }
            .toObservable()
            .ignoreElements()
            .subscribe({}, {})
            .addTo(disposables)

        // True maps to enabled and false to disabled, both shown; an error also posts disabled.
        interactor
            .observeContinueEnabled()
            .subscribeWith(object : DisposableObserver<Boolean>() {
                override fun onComplete() {}

                override fun onError(e: Throwable) {
                    postEvent(Event.biometricsDisabledAndShown())
                }

                override fun onNext(t: Boolean) {
                    postEvent(if (t) Event.biometricsEnabledAndShown() else Event.biometricsDisabledAndShown())
                }
            })
            .addTo(disposables)
    }

    /**
     * Turning the toggle off only hides the details; turning it on branches on whether the current
     * session is anonymous, and the empty subscribe handler swallows every error.
     */
    override fun onBiometricsToggled(enabled: Boolean) {
        if (!enabled) {
            postEvent(Event.biometricsDetailsHidden())
        } else {
            // this is where we try to detect if it's a signed up user or not
            interactor.getCurrentSession()
                .flatMapCompletable { sessionInfo ->
                    if (sessionInfo.isAnonymous()) {
                        // The disabled event is posted while the lambda runs, before the returned
                        // Completable is subscribed, so it precedes completion of the anonymous
                        // start.
                        val tmp = interactor.startAnonymous(AppSettings.Companion.tag)
                        postEvent(Event.biometricsDisabledAndShown())
                        tmp
                    } else {
                        // Matching emails dismiss the details and differing ones show them; a
                        // failed lookup dismisses them.
                        Single.zip(
                            fetchUserEmail(),
                            interactor.observeEmail(),
                            { userEmail: String, biometricsEmail: String ->
                                postEvent(
                                    if (userEmail == biometricsEmail) Event.biometricsDetailsDismissed() else Event.biometricsDetailsShown()
                                )
                            }
                        )
                            .doOnError {
                                postEvent(Event.biometricsDetailsDismissed())
                            }
                            .toObservable()
                            .ignoreElements()
                    }
                }
                .subscribe({}, {})
                .addTo(disposables)
        }
    }

    override fun observe(): Observable<Event> {
        return events
    }

    override fun onResetRequested() {
        postEvent(Event.empty())
    }

    override fun onShowExternalData() {
        postEvent(Event.externalDataShown())
    }

    override fun onHideExternalData() {
        postEvent(Event.externalDataHidden())
    }

    override fun onDismissBiometricsDetails() {
        postEvent(Event.biometricsDetailsDismissed())
    }

    /**
     * Unlike dispose(), clear() leaves the composite usable, so a later onResume can add new
     * subscriptions.
     */
    override fun clear() {
        return disposables.clear()
    }

    fun postEvent(event: Event) {
        events.onNext(event)
    }

    /**
     * Chains the current session, its userId and getProfile with the flag true; a null email
     * becomes an empty string, so the zips always receive a String.
     */
    internal fun fetchUserEmail() : Single<String> {
        return interactor
            .getCurrentSession()
            .map { it.userId }
            .flatMap { username -> interactor.getProfile(username, true) }
            .map { profile -> profile.email.orEmpty() }
    }
}
