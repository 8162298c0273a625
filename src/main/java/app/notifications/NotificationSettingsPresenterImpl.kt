package app.notifications

import app.data.isAnonymous
import app.logging.logError
import app.network.isRetryableNetworkException
import app.notifications.NotificationSettingsContract.Event
import app.notifications.NotificationSettingsContract.NotificationSettingsPresenter
import io.reactivex.n_2
import io.reactivex.w_2
import pz.b_2
import rx.addTo
import rx.alarmOnCompletableError
import ty.a_2

internal class NotificationSettingsPresenterImpl(
    private val interactor: NotificationSettingsContract.NotificationSettingsInteractor,
) : NotificationSettingsPresenter {

    private val events = b_2.f<Event>()
    /**
     * Holds every load and update subscription so clear() can release them together.
     */
    private val disposables = a_2()

    private fun fetchData(loadingState: Int) {
        interactor.currentSession.p {
            // Anonymous sessions have no profile, so only the push setting is loaded
            if (it.isAnonymous) {
                interactor.getNotificationsEnabled()
                    .j { Event.loading(loadingState).emit() }
                    .h { Event.loading(-1).emit() }
                    .k { enabled -> Event.preferences(pushEnabled = enabled, emailEnabled = false).emit() }
                    .i(::onError)
                    .t()
            } else {
                val push = interactor.getNotificationsEnabled()
                // skipCache is true so the email setting is read fresh each time; a null
                // emailOptIn counts as disabled.
                val email = interactor.getProfile(it.userId, true).v { it.emailOptIn == true }

                // Both requests are combined, so one preferences event carries push and email
                // together.
                w_2.L(push, email) { pushEnabled, emailEnabled ->
                    PushAndEmailPreferences(emailEnabled, pushEnabled)
                }
                    .j { Event.loading(loadingState).emit() }
                    .h { Event.loading(-1).emit() }
                    .k { Event.preferences(it.pushEnabled, it.emailEnabled).emit() }
                    .i { onError(it) }
                    .t()
            }
        }.u()
            .addTo(disposables)
    }
    /**
     * The constructor takes email first and push second; the combine lambda passes them in that
     * order.
     */
    class PushAndEmailPreferences(val emailEnabled:Boolean, val pushEnabled: Boolean)

    override fun updateNotificationSettings() {
        interactor.getNotificationsEnabled()
            .k {
                when (it) {
                    true -> Event.notificationsEnabled()
                    false -> Event.notificationsDisabled()
                }.emit()
            }.t()
            .alarmOnCompletableError("updating notification settings")
            .r()
            .u()
            .addTo(disposables)
    }

    /**
     * Errors from both load paths end up here; only the second branch is logged.
     */
    fun onError(e: Throwable) {
        if (e.isRetryableNetworkException()) {
            Event.serverError().emit()
        } else {
            Event.networkError().emit()
            logError(e, mapOf("context" to "fetching user profile data"))
        }
    }

    override fun onNotificationToggleChanged(it: Boolean) {
        Event.toggleChanged().emit()
    }

    override fun observe(): n_2<Event> = events

    override fun clear() = disposables.d()

    /**
     * Every resume reloads the settings with loading state 2.
     */
    override fun onResume() = fetchData(2)

    fun Event.emit() = events.onNext(this)
}
