/*
 * Loads push and email notification preferences on resume and republishes them as Events on a
 * subject. fetchData reads the current session: anonymous sessions load only the push flag, and
 * others zip it with the email opt-in from a fresh profile fetch. Each load emits a loading event
 * on subscribe and loading(-1) when it ends. Errors become network or server events through
 * onError, and subscriptions are kept in disposables so clear cancels them.
 */
package app.notifications

import app.data.isAnonymous
import logging.logError
import app.network.isRetryableNetworkException
import app.notifications.NotificationSettingsContract.Event
import app.notifications.NotificationSettingsContract.NotificationSettingsPresenter
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import rx.addTo
import rx.alarmOnCompletableError
import io.reactivex.disposables.CompositeDisposable

internal class NotificationSettingsPresenterImpl(
    private val interactor: NotificationSettingsContract.NotificationSettingsInteractor,
) : NotificationSettingsPresenter {

    private val events = PublishSubject.create<Event>()
    private val disposables = CompositeDisposable()

    private fun fetchData(loadingState: Int) {
        // onErrorComplete at the end swallows the error after doOnError has reported it, and a
        // failed session lookup completes with no event.
        interactor.getCurrentSession().flatMapCompletable {
            // Anonymous sessions have no profile, so only the push setting is loaded
            if (it.isAnonymous()) {
                interactor.getNotificationsEnabled()
                    .doOnSubscribe { Event.loading(loadingState).emit() }
                    .doFinally { Event.loading(-1).emit() }
                    .doOnSuccess { enabled -> Event.preferences(pushEnabled = enabled, emailEnabled = false).emit() }
                    .doOnError(::onError)
                    .ignoreElement()
            } else {
                val push = interactor.getNotificationsEnabled()
                // skipCache is true so the opt-in comes fresh, and a null emailOptIn counts as
                // false.
                val email = interactor.getProfile(it.userId, true).map { it.emailOptIn == true }

                // Both requests must succeed; if either fails, zip fails and onError reports it
                // once.
                Single.zip(push, email) { pushEnabled, emailEnabled ->
                    PushAndEmailPreferences(emailEnabled, pushEnabled)
                }
                    .doOnSubscribe { Event.loading(loadingState).emit() }
                    .doFinally { Event.loading(-1).emit() }
                    .doOnSuccess { Event.preferences(it.pushEnabled, it.emailEnabled).emit() }
                    .doOnError { onError(it) }
                    .ignoreElement()
            }
        }.onErrorComplete()
            .subscribe()
            .addTo(disposables)
    }
    class PushAndEmailPreferences(val emailEnabled:Boolean, val pushEnabled: Boolean)

    override fun updateNotificationSettings() {
        interactor.getNotificationsEnabled()
            .doOnSuccess {
                // Emits only the push state, so the email state at the receiver stays as it was.
                when (it) {
                    true -> Event.notificationsEnabled()
                    false -> Event.notificationsDisabled()
                }.emit()
            }.ignoreElement()
            .alarmOnCompletableError("updating notification settings")
            .onErrorComplete()
            .subscribe()
            .addTo(disposables)
    }

    fun onError(e: Throwable) {
        // Retryable network failures show a network error only, while any other failure shows a
        // server error and is also logged.
        if (e.isRetryableNetworkException()) {
            Event.networkError().emit()
        } else {
            Event.serverError().emit()
            logError(e, mapOf("context" to "fetching user profile data"))
        }
    }

    override fun onNotificationToggleChanged(it: Boolean) {
        Event.toggleChanged().emit()
    }

    override fun observe(): Observable<Event> = events

    override fun clear() = disposables.clear()

    override fun onResume() = fetchData(2)

    /**
     * events is a PublishSubject, so anything emitted before a subscriber exists is dropped.
     */
    fun Event.emit() = events.onNext(this)
}
