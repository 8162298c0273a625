/*
 * Declares the single entry point that the login, registration, initial-route and session screens
 * use, by extending each of their contracts along with SessionInteractor and adding profile,
 * password, biometric and token operations. Every method it adds returns an RxJava Completable,
 * Single or Observable, so no work starts until a caller subscribes. The AuthFactory companion
 * builds one by passing its nine data sources unchanged to AuthInteractorImpl.
 */
package app.login

import identity.data.UserProfileDataSource.UserProfileEvent
import app.session5.SessionInteractor
import auth.ClientCredentials
import auth.ProfileUpdate
import auth.TokenPair
import auth.TokenValue
import identity.data.rx.AnalyticsTracker
import identity.data.rx.IdentityApi
import identity.data.rx.IdentityCipherDataSource
import identity.data.rx.RetryCountSource
import identity.data.rx.SignUpDataSource
import identity.data.rx.TokenFetcher
import identity.data.rx.UserProfileRepository
import identity.data.rx.UserProfileDataSource
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import javax.crypto.Cipher

interface AuthInteractor : SessionInteractor, InitialRoute.Interactor, AuthContract.AuthInteractor,
    LoginContract.LoginInteractor, RegistrationContract.Interactor {

  /**
   * Overloaded with the TokenValue version below, and the argument's type alone decides which
   * request runs.
   */
  fun resetPassword(resetPasswordRequest: TokenPair): Completable

  fun observeContinueEnabled(): Observable<Boolean>

  fun updateUserProfile(
    userId: String,
    userProfile: ProfileUpdate,
    pendingVerification: Boolean
  ): Completable

  fun createBiometricCipher(): Single<Cipher>

  fun enableBiometrics(
    cipher: Cipher,
    email: String,
    password: String
  ): Completable

  fun observeLocalProfiles(): Observable<UserProfileEvent>

  /**
   * preferCache is passed through unchanged to the caching repository's getProfile.
   */
  fun getProfile(
    userId: String,
    preferCache: Boolean
  ): Single<ProfileUpdate>

  fun verifyAuthCode(
    userId: String,
    updatePasswordRequest: ClientCredentials
  ): Completable

  fun resetPassword(resetPasswordEmailRequest: TokenValue): Completable

  fun isLoggedIn(
    userId: String,
    baseUrl: String,
    refreshIfNecessary: Boolean
  ): Single<Boolean>

  companion object AuthFactory {
    // The arguments go to AuthInteractorImpl's constructor by position, in the same order, so
    // adding a data source means changing both parameter lists together.
    fun create(
      baseInteractor: SessionInteractor,
      biometricDataSource: IdentityCipherDataSource,
      biometricPlatformPolicy: RetryCountSource,
      cachingUserProfileDataSource: UserProfileRepository,
      identityDataSource: TokenFetcher,
      identityNetworkDataSource: IdentityApi,
      identitySyncDataSource: AnalyticsTracker,
      localUserProfileDataSource: UserProfileDataSource,
      signUpDataSource: SignUpDataSource
    ): AuthInteractor =
        AuthInteractorImpl(baseInteractor, biometricDataSource, biometricPlatformPolicy,
            cachingUserProfileDataSource,
            identityDataSource, identityNetworkDataSource, identitySyncDataSource,
            localUserProfileDataSource, signUpDataSource)
  }
}
