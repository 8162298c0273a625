/*
 * Implements AuthInteractor as a thin delegating layer, where each method forwards to exactly one
 * of the nine injected sources and returns that source's result. The only things it adds are a
 * scheduler hop on some calls and a fixed argument in loadPasswordRules. The biometric and
 * retry-count calls are subscribed on Schedulers.io(), so their work starts off the caller's
 * thread. Every other method returns the source's stream untouched, so its threading is whatever
 * that source provides. Session and context calls go to baseInteractor, password and uniqueness
 * checks to identityNetworkDataSource, sign-up storage to signUpDataSource, and profile reads and
 * writes to the caching repository. No state is kept beyond the injected references.
 */
package app.login

import app.core2.UserFocus
import app.data.PhoneNumber
import app.data.SessionInfo
import app.data.StringSource
import app.data.SyncEvent
import app.data.UserSessionContext
import app.data.UserSessionContext.Update
import identity.data.UserProfileDataSource.UserProfileEvent
import app.session5.SessionInteractor
import auth.ClientCredentials
import auth.EnabledCheck
import auth.LoginRequest
import auth.ProfileUpdate
import auth.RuleSet
import auth.TokenPair
import auth.TokenValue
import auth.UserAccount
import auth.Verifiable
import identity.data.rx.AnalyticsTracker
import identity.data.rx.IdentityApi
import identity.data.rx.IdentityCipherDataSource
import identity.data.rx.RetryCountSource
import identity.data.rx.SignUpDataSource
import identity.data.rx.TokenFetcher
import identity.data.rx.UserProfileRepository
import identity.data.rx.UserProfileDataSource
import identity.data.rx.hasValidToken
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher

internal class AuthInteractorImpl(
  private val baseInteractor: SessionInteractor,
  private val biometricDataSource: IdentityCipherDataSource,
  private val biometricPlatformPolicy: RetryCountSource,
  private val cachingUserProfileDataSource: UserProfileRepository,
  private val identityDataSource: TokenFetcher,
  private val identityNetworkDataSource: IdentityApi,
  private val identitySyncDataSource: AnalyticsTracker,
  private val localUserProfileDataSource: UserProfileDataSource,
  private val signUpDataSource: SignUpDataSource
) : AuthInteractor {
  /**
   * subscribeOn only moves where the subscription starts, so results arrive on that io thread
   * unless the caller adds observeOn.
   */
  override fun createBiometricCipher(): Single<Cipher> {
    return biometricDataSource.getEncryptCipher()
        .subscribeOn(Schedulers.io())
  }

  override fun enableBiometrics(
    cipher: Cipher,
    email: String,
    password: String
  ): Completable {
    return biometricDataSource.storeCredentials(cipher, email, password)
        .subscribeOn(Schedulers.io())
  }

  override fun observeEmail(): Single<String> {
    return biometricDataSource.getKeyAlias()
        .subscribeOn(Schedulers.io())
  }

  /**
   * Reads getDecryptCipher, whereas createBiometricCipher reads getEncryptCipher, and both are
   * subscribed on io.
   */
  override fun observeNewCipher(): Single<Cipher> {
    return biometricDataSource.getDecryptCipher()
        .subscribeOn(Schedulers.io())
  }

  override fun clearSession(): Completable {
    return biometricDataSource.clear()
        .subscribeOn(Schedulers.io())
  }

  /**
   * The count comes from biometricPlatformPolicy.observeCount, not from identityNetworkDataSource.
   */
  override fun fetchUnreadCount(): Single<Int> {
    return biometricPlatformPolicy.observeCount()
        .subscribeOn(Schedulers.io())
  }

  /**
   * No subscribeOn is added here, so the thread the request runs on depends on the source or the
   * caller.
   */
  override fun resetPassword(resetPasswordRequest: TokenPair): Completable {
    return identityNetworkDataSource.resetPassword(resetPasswordRequest)
  }

  /**
   * This is the only biometricDataSource call in this class that is returned without a scheduler.
   */
  override fun observeContinueEnabled(): Observable<Boolean> {
    return biometricDataSource.observeSignedUp()
  }

  override fun updateUserProfile(
    userId: String,
    userProfile: ProfileUpdate,
    pendingVerification: Boolean
  ): Completable {
    // pendingVerification is forwarded as given, and this layer does not inspect it.
    return cachingUserProfileDataSource.saveProfile(userId, userProfile,
        pendingVerification)
  }

  override fun observeContext(): Observable<Update> {
    return baseInteractor.observeContext()
  }

  /**
   * Returns Unit, so a caller cannot observe whether tracking succeeded.
   */
  override fun trackEvent(
    loginRequest: LoginRequest,
    contextualData: Map<String, Any?>
  ) {
    identitySyncDataSource.trackEvent(loginRequest, contextualData)
  }

  /**
   * Maps to checkUniquePhoneNumber and passes its EnabledCheck back unread.
   */
  override fun validatePhone(phoneNumber: PhoneNumber): Single<EnabledCheck> {
    return identityNetworkDataSource.checkUniquePhoneNumber(phoneNumber)
  }

  override fun updateMember(memberPartial: UserAccount): Completable {
    return signUpDataSource.store(memberPartial)
  }

  override fun validateEmail(email: StringSource): Single<EnabledCheck> {
    return identityNetworkDataSource.checkUniqueEmailAddress(email)
  }

  override fun observeLocalProfiles(): Observable<UserProfileEvent> {
    return localUserProfileDataSource.observeUserState()
  }

  override fun switchEnv(envId: String): Completable {
    return baseInteractor.switchEnv(envId)
  }

  /**
   * Served by signUpDataSource.retrieve, the same source that updateMember writes to with store
   * and that clearSearchHistory clears.
   */
  override fun fetchVersionCheck(): Single<UserAccount> {
    return signUpDataSource.retrieve()
  }

  override fun getCurrentSession(): Single<SessionInfo> {
    return baseInteractor.getCurrentSession()
  }

  override fun setAnonymousMode(isAnonymousMode: Boolean): Completable {
    return baseInteractor.setAnonymousMode(isAnonymousMode)
  }

  override fun getProfile(
    userId: String,
    preferCache: Boolean
  ): Single<ProfileUpdate> {
    return cachingUserProfileDataSource.getProfile(userId, preferCache)
  }

  override fun verifyAuthCode(
    userId: String,
    updatePasswordRequest: ClientCredentials
  ): Completable {
    // Forwards to updatePassword for userId with the given ClientCredentials.
    return identityNetworkDataSource.updatePassword(userId, updatePasswordRequest)
  }

  override fun resetPassword(resetPasswordEmailRequest: TokenValue): Completable {
    return identityNetworkDataSource.requestPasswordResetEmail(resetPasswordEmailRequest)
  }

  override fun startAnonymous(type: Int): Completable {
    return baseInteractor.startAnonymous(type)
  }

  override fun clearSession3(): Completable {
    return baseInteractor.clearSession3()
  }

  /**
   * The modification function is handed to baseInteractor, and with a Unit return, completion or
   * failure is not reported back here.
   */
  override fun updateUser(
    userId: String,
    modification: (UserFocus) -> UserFocus
  ) {
    baseInteractor.updateUser(userId, modification)
  }

  override fun waitFor(delay: Long, timeUnit: TimeUnit): Completable {
    return baseInteractor.waitFor(delay, timeUnit)
  }

  override fun getFocusOrDefault(
    userId: String,
    defaultValue: UserFocus
  ): Single<UserFocus> {
    return baseInteractor.getFocusOrDefault(userId, defaultValue)
  }

  /**
   * Both strings go to isAssociate as given, and empty values are not rejected at this layer.
   */
  override fun checkAssociate(
    lastName: String,
    associateId: String
  ): Single<Verifiable> {
    return identityNetworkDataSource.isAssociate(lastName, associateId)
  }

  override fun clearSearchHistory(): Completable {
    return signUpDataSource.clearSignUp()
  }

  override fun getBaseUrl(): Single<String> {
    return baseInteractor.getBaseUrl()
  }

  override fun loadPasswordRules(): Single<RuleSet> {
    // Always asks for the rule set under the fixed platform key "android", and no parameter allows
    // asking for another.
    return identityNetworkDataSource.passwordValidationRules("android")
  }

  /**
   * Answered by hasValidToken from identityDataSource for this userId and baseUrl, which refreshes an
   * expired token first only when refreshIfNecessary is set.
   */
  override fun isLoggedIn(
    userId: String,
    baseUrl: String,
    refreshIfNecessary: Boolean
  ): Single<Boolean> {
    return identityDataSource.hasValidToken(userId, baseUrl, refreshIfNecessary)
  }

  override fun observeSession(): Observable<SessionInfo> {
    return baseInteractor.observeSession()
  }

  /**
   * Events come from identitySyncDataSource, the same source that trackEvent writes to.
   */
  override fun observeStoreChanges(): Observable<SyncEvent> {
    return identitySyncDataSource.observeEvents()
  }

  override fun getUserContext(userId: String): Single<UserSessionContext> {
    return baseInteractor.getUserContext(userId)
  }
}
