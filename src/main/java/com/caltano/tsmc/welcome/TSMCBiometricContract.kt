/*
 * Describes a biometric screen as an Interactor, a View, a Presenter and an Event type. The
 * Interactor extends SessionInteractor with email, cipher, account, profile, analytics and cleanup
 * calls that return Rx Single, Completable or Observable. The View is a ResettableSource of Event
 * with calls for status messages, cipher binding, the biometric prompt, loading and errors. The
 * Presenter is a MergeStrategy over Event. The Factory companion builds the implementations.
 */
package com.caltano.tsmc.welcome

import app.core2.LoadingState
import app.core2.MergeStrategy
import app.data.SyncEvent
import app.session.RegistrationExtras
import app.session5.ResettableSource
import app.session5.SessionInteractor
import app.store2.StoreSummary
import auth.LoginRequest
import auth.ProfileResponse
import auth.ProfileUpdate
import auth.UserAccount
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import javax.crypto.Cipher

interface TSMCBiometricContract {

    interface Interactor:
        SessionInteractor {

        fun trackAnalytics(
            event: ProfileResponse,
            profile: Map<String, Any?>): Unit

        fun observeEmail(): Single<String>

        fun observeStoreChanges(): Observable<SyncEvent>

        fun enableBiometrics(
            cipher: Cipher,
            email: String,
            payload: String): Completable

        fun createBiometricCipher(): Single<Cipher>

        fun observeNewCipher(): Single<Cipher>

        fun trackEvent(
            info: LoginRequest,
            properties: Map<String, Any>)

        fun fetchVersionCheck(): Single<UserAccount>

        fun fetchLocationInfo(): Single<RegistrationExtras>

        fun updateProfile(
            email: String,
            update: ProfileUpdate): Completable

        fun createAccount(
            userId: String,
            installId: String,
            store: StoreSummary): Completable

        fun clearBiometricKeys(): Completable

        fun clearSearchHistory(): Completable

        fun fetchUnreadCount(): Single<Int>


    }

    interface Presenter:
        MergeStrategy<Event>

    interface View:
        ResettableSource<Event> {

        fun showStatusMessage(messageId: Int)

        fun bindCipher(cipher: Cipher)

        fun showBiometricPrompt(): Unit

        fun setLoading(isLoading: Boolean) : Unit

        fun showError(): Unit
    }

    /**
     * A null field means the Event carries no update for it, and loadingState defaults to 0. Each
     * predicate compares against one fixed code, so a null field makes all of its predicates
     * false. For example, statusUpdate null gives isStatusUpdateIdle false, and only an explicit 0
     * counts as idle.
     */
    data class Event(
        override val loadingState: Int = 0,
        val exitStatus: Int? = null,
        val statusUpdate: Int? = null,
        val cipher: Cipher? = null,
        val biometricsSetupResult: Int? = null
    ): LoadingState {

        fun isExitStatusSuccess() = exitStatus == 0

        fun isExitStatusRetry() = exitStatus == 2

        fun isStatusUpdateReady() = statusUpdate == 1

        fun isStatusUpdateCompleted() = statusUpdate == 2

        fun isStatusUpdateFailed() = statusUpdate == -1

        fun isStatusUpdateCancelled() = statusUpdate == -2

        fun isStatusUpdateIdle() = statusUpdate == 0

        fun hasCipher() = cipher != null

        fun isBiometricsSetupFailed() = biometricsSetupResult == 2

        fun isBiometricsSetupSuccessful() = biometricsSetupResult == 1

        /**
         * Each factory sets exactly one field and leaves the rest at their defaults. For
         * exitStatus, 0 is success, 1 failure and 2 retry, and code 1 has no matching predicate.
         * For biometricsSetupResult, 0 is none, 1 success and 2 failure.
         */
        companion object EventFactory {

            fun exitStatusSuccess() = Event(exitStatus = 0)

            fun exitStatusFailure() = Event(exitStatus = 1)

            fun exitStatusRetry() = Event(exitStatus = 2)

            /**
             * Any integer is passed through unchanged, but only 0, 1, 2, -1 and -2 match a
             * predicate. A value such as 5 leaves every isStatusUpdate check false.
             */
            fun ofStatusUpdate(statusUpdate: Int) = Event(statusUpdate = statusUpdate)

            fun withCipher(cipher: Cipher) = Event(cipher = cipher)

            fun biometricsSetupNone() = Event(biometricsSetupResult = 0)

            fun biometricsSetupSuccess() = Event(biometricsSetupResult = 1)

            fun biometricsSetupFailure() = Event(biometricsSetupResult = 2)
        }
    }

    /**
     * createPresenter takes no arguments, while createView wraps the given interactor in a
     * SignUpPresenter and returns it as the View.
     */
    companion object Factory {

        fun createPresenter():
            Presenter = RegistrationLocationStateMerger()

        fun createView(
            interactor: Interactor
        ):
            View = SignUpPresenter(interactor)
    }
}
