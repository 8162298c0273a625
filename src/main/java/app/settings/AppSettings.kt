/*
 * Defines the settings screen's contract: the view callbacks the presenter handles, the interactor
 * calls it may make, and the Event state it emits through ResettableSource. EventFactory builds
 * every emitted combination of Event's four optional fields. createPresenter wires an interactor
 * into AppSettingsPresenter.
 */
package app.settings

import app.session5.ResettableSource
import app.session5.SessionInteractor
import auth.ProfileUpdate
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface AppSettings {
    interface AppSettingsView : ResettableSource<Event> {
        fun onBiometricsToggled(enabled: Boolean)
        fun onShowExternalData()
        fun onHideExternalData()
        fun onDismissBiometricsDetails()
        fun onUserConfirmed()
        fun onResetRequested()
    }

    interface AppSettingsInteractor : SessionInteractor {
        fun clearSession(): Completable
        fun getProfile(username: String, all: Boolean): Single<ProfileUpdate>
        fun fetchUnreadCount(): Single<Int>
        fun observeEmail(): Single<String>
        fun observeContinueEnabled(): Observable<Boolean>
    }

    /**
     * Sealed, so a `when` over the details state can cover the three objects below exhaustively.
     */
    sealed class BiometricsDetails
    object BiometricsDetailsShown : BiometricsDetails()
    object BiometricsDetailsHidden : BiometricsDetails()
    object BiometricsDetailsDismissed: BiometricsDetails()
    @JvmInline
    value class ShowExternalData(val type: Int)

    /**
     * Every field defaults to null, meaning the event says nothing about that aspect; each factory
     * sets only the fields it concerns.
     */
    data class Event(val showExternalData: ShowExternalData? = null,
                     val showBiometricsDataDetails: BiometricsDetails? = null,
                     val isBiometricsEnabled: Boolean? = null,
                     val isBiometricsShown: Boolean? = null) {
        /**
         * These checks treat null as neither state: for empty(), both biometricsEnabled() and
         * biometricsDisabled() return false.
         */
        fun biometricsEnabled() = isBiometricsEnabled == true
        fun biometricsDisabled() = isBiometricsEnabled == false
        fun biometricsShown() = isBiometricsShown == true
        fun biometricsHidden() = isBiometricsShown == false

        companion object EventFactory {
            /**
             * Equivalent to Event(), since the named argument is already its default, so all four
             * fields are null.
             */
            fun empty() = Event(showBiometricsDataDetails = null)
            fun externalDataShown() = Event(showExternalData = ShowExternalData(1))
            fun externalDataHidden() = Event(showExternalData = ShowExternalData(2))

            fun biometricsDetailsShown() = Event(showBiometricsDataDetails = BiometricsDetailsShown)
            fun biometricsDetailsHidden() = Event(showBiometricsDataDetails = BiometricsDetailsHidden)
            fun biometricsDetailsDismissed() = Event(showBiometricsDataDetails = BiometricsDetailsDismissed)

            fun biometricsEnabledAndShown() = Event(isBiometricsEnabled = true, isBiometricsShown = true)
            fun biometricsDisabledAndShown() = Event(isBiometricsEnabled = false, isBiometricsShown = true)

            fun biometricsNotShown() = Event(isBiometricsShown = false)
            fun biometricsShownOnly() = Event(isBiometricsShown = true)
        }
    }

    companion object {
        fun createPresenter(interactor: AppSettingsInteractor): AppSettingsView = AppSettingsPresenter(interactor)
        /**
         * Taken from the class object's hashCode, so it is an Int rather than a string; the
         * presenter passes it to startAnonymous.
         */
        val tag = AppSettings::class.java.hashCode()
    }
}
