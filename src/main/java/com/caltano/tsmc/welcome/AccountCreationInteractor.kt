package com.caltano.tsmc.welcome

import app.login.AuthInteractor
import app.rx.UserSessionDataSource
import app.session.observeRegistrationExtras
import app.session5.SessionInteractor
import app.store2.StoreSummary
import auth.LoginRequest
import auth.ProfileResponse
import auth.ProfileUpdate
import identity.data.rx.AnalyticsTracker
import io.reactivex.Completable
import javax.crypto.Cipher

/**
 * The account-creation screen's interactor (TSMCBiometricContract's): the session calls go to the app's session
 * interactor, the sign-up, sign-in and biometric calls to the identity interactor, the profile request to the identity
 * sync source, and the registration extras (store, birth date) are read from the sign-up session.
 */
class AccountCreationInteractor(
    session: SessionInteractor,
    private val auth: AuthInteractor,
    private val tracker: AnalyticsTracker,
    private val sessions: UserSessionDataSource,
) : TSMCBiometricContract.Interactor, SessionInteractor by session {

    override fun trackAnalytics(event: ProfileResponse, profile: Map<String, Any>) = tracker.trackScreen(event, profile)

    override fun observeEmail() = auth.observeEmail()

    override fun observeStoreChanges() = auth.observeStoreChanges()

    override fun enableBiometrics(cipher: Cipher, email: String, payload: String) = auth.enableBiometrics(cipher, email, payload)

    override fun createBiometricCipher() = auth.createBiometricCipher()

    override fun observeNewCipher() = auth.observeNewCipher()

    override fun trackEvent(info: LoginRequest, properties: Map<String, Any>) = auth.trackEvent(info, properties)

    override fun fetchVersionCheck() = auth.fetchVersionCheck()

    override fun fetchLocationInfo() = sessions.observeRegistrationExtras()

    override fun updateProfile(email: String, update: ProfileUpdate) = auth.updateUserProfile(email, update, false)

    /** Keeping the chosen store as the new user's favourite is the store directory's (part stores, not built yet). */
    override fun createAccount(userId: String, installId: String, store: StoreSummary): Completable =
        Completable.error(UnsupportedOperationException("favourite stores wait for part stores"))

    override fun clearBiometricKeys() = auth.clearSession()

    override fun clearSearchHistory() = auth.clearSearchHistory()

    override fun fetchUnreadCount() = auth.fetchUnreadCount()
}
