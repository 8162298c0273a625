/*
 * Defines how the notification settings presenter, its data source and the view model fit
 * together. The presenter pulls push and email preferences from the interactor, turns them into
 * Event objects and publishes them through observe for the view model to read. Each Event carries
 * only the fields it knows, and a null field means no change.
 */
package app.notifications

import app.core2.LoadingState
import app.session5.ResettableSource
import app.session5.SessionInteractor
import auth.ProfileUpdate
import io.reactivex.Single

interface NotificationSettingsContract {

    interface NotificationSettingsPresenter : ResettableSource<Event> {
        fun updateNotificationSettings()
        fun onNotificationToggleChanged(it: Boolean)
    }

    /**
     * A partial update: loading(2), for example, yields loadingState 2 with every Boolean null, so
     * the view model leaves the shown toggles as they are.
     */
    data class Event(
        override val loadingState: Int = 0,
        val areNotificationsEnabled: Boolean? = null,
        val areEmailUpdatesEnabled: Boolean? = null,
        val errorUpdate: NotificationPreferenceError? = null,
        val hasNotificationToggleChanged: Boolean? = null
    ) : LoadingState {

        /**
         * These helpers compare with == so null is neither true nor false; with
         * areEmailUpdatesEnabled null, both isEmailUpdatesDisabled and isEmailUpdatesEnabled
         * return false.
         */
        fun isEmailUpdatesDisabled() = areEmailUpdatesEnabled == false
        fun areNotificationsDisabled() = areNotificationsEnabled == false
        fun isEmailUpdatesEnabled() = areEmailUpdatesEnabled == true
        fun isNotificationsEnabled() = areNotificationsEnabled == true
        fun hasNotificationToggleChangedFlag() = hasNotificationToggleChanged == true

        companion object {
            fun loading(state: Int) = Event(loadingState = state)
            fun toggleChanged(): Event = Event(hasNotificationToggleChanged = true)

            fun preferences(
                pushEnabled: Boolean,
                emailEnabled: Boolean
            ) =
                Event(
                    areNotificationsEnabled = pushEnabled,
                    areEmailUpdatesEnabled = emailEnabled,
                    hasNotificationToggleChanged = false
                )

            fun serverError() =
                Event(errorUpdate = NotificationPreferenceError.SERVER)

            /**
             * Leaves areEmailUpdatesEnabled null so only the push state changes at the receiver.
             */
            fun notificationsDisabled() =
                Event(
                    areNotificationsEnabled = false,
                    hasNotificationToggleChanged = false
                )

            fun notificationsEnabled() =
                Event(
                    areNotificationsEnabled = true,
                    hasNotificationToggleChanged = false
                )

            fun networkError() =
                Event(errorUpdate = NotificationPreferenceError.NETWORK)
        }
    }

    /**
     * Wraps an Int code, and the private constructor limits its values to the companion constants.
     */
    @JvmInline
    value class NotificationPreferenceError private constructor(val error: Int) {

        companion object {
            private val UNKNOWN = NotificationPreferenceError(0)
            val NETWORK = NotificationPreferenceError(1)
            val SERVER = NotificationPreferenceError(2)
        }
    }

    interface NotificationSettingsInteractor : SessionInteractor {
        fun getNotificationsEnabled(): Single<Boolean>
        fun getProfile(userId: String, skipCache: Boolean): Single<ProfileUpdate>
    }

    companion object {
        fun createPresenter(
            interactor: NotificationSettingsInteractor
        ): NotificationSettingsPresenter = NotificationSettingsPresenterImpl(interactor)
    }
}
