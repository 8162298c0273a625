/*
 * Turns the presenter's Event stream into Compose state on the main thread and hands the rest of
 * the presenter interface to the wrapped presenter.
 */
package app.notifications

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.lifecycle.ViewModel
import app.compose.RecompositionWrapper
import app.notifications.NotificationSettingsContract.NotificationSettingsPresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import rx.addTo

internal class NotificationsSettingsViewModel(
    private val presenter: NotificationSettingsPresenter
) : ViewModel(), NotificationSettingsPresenter by presenter {

    private var started = false
    private val disposables = CompositeDisposable()

    private val loadingState = mutableStateOf(false)
    val notificationsEnabledState = mutableStateOf<Boolean?>(null)
    /**
     * neverEqualPolicy makes each new wrapper notify readers even when it equals the old one, so
     * every toggle change reaches the screen.
     */
    val toggleChangedState = mutableStateOf<RecompositionWrapper<Boolean>?>(null, neverEqualPolicy())
    val emailUpdatesEnabledState = mutableStateOf<Boolean?>(null)

    override fun onResume() {
        // Makes repeated calls do nothing, so the stream is subscribed once per view model.
        if (started) return else started = true

        observe()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (it.isNotificationsEnabled()) notificationsEnabledState.value = true
                if (it.areNotificationsDisabled()) notificationsEnabledState.value = false
                if (it.isEmailUpdatesEnabled()) emailUpdatesEnabledState.value = true
                if (it.isEmailUpdatesDisabled()) emailUpdatesEnabledState.value = false
                if (it.hasNotificationToggleChangedFlag()) toggleChangedState.value =
                    RecompositionWrapper(true)
            }.addTo(disposables)

        // Subscribes before starting the load because the presenter's subject drops events that
        // have no subscriber.
        presenter.onResume()
    }

    /**
     * Left empty, so the presenter's subscriptions are cleared only from onCleared.
     */
    override fun clear() {
    }

    override fun onCleared() {
        disposables.dispose()
        presenter.clear()
    }
}
