/*
 * Turns view calls and interactor streams into Event values for the login form and pushes them
 * through one PublishSubject that observe() exposes. onResume starts two subscriptions: a zip of
 * the email-derived cipher with the stored biometric flag, and a listener on login-type store sync
 * events that maps each one to a loading, idle or error event. The other handlers check input,
 * start a password or biometric login through interactor.trackEvent with attempt, success and
 * failure analytics names, or emit a single event. Every subscription goes into one
 * CompositeDisposable that clear() empties. Because the subject does not replay, observers must
 * subscribe to observe() before onResume to see its events.
 */
package app.login

import app.data.MissingDataException
import app.data.StringSource
import app.data.SyncEvent
import app.data.WriteException
import app.data.isValidEmail
import app.login.AuthContract.AuthInteractor
import app.login.AuthContract.Event
import app.net.ErrorResponseException
import app.network.isRetryableNetworkException
import app.rx.filterSyncTypes
import app.util2.ValueOrError
import auth.BiometricLoginRequest
import auth.InvalidCredentialsException
import auth.LoginRequest
import auth.toCipherContainer
import identity.data.EVENT_LOGIN_ATTEMPT
import identity.data.EVENT_LOGIN_FAILED
import identity.data.EVENT_LOGIN_SUCCEEDED
import identity.data.EXTRA_BIOMETRIC_SETUP_SOURCE
import identity.data.EXTRA_VALUE_LOGIN_BIOMETRIC_SOURCE
import identity.data.TYPE_LOGIN
import identity.data.getLoginRequest
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.subjects.PublishSubject
import analytics.AnalyticsClient
import logging.Logger
import rx.addTo
import rx.pairCombiner
import java.io.FileNotFoundException
import javax.crypto.Cipher

internal class LoginPresenter(val interactor: AuthInteractor) : AuthContract.AuthView {

  private val events = PublishSubject.create<Event>()

  /**
   * clear() disposes the held subscriptions but leaves the container open, so a later onResume can
   * add new ones.
   */
  private val disposables = CompositeDisposable()

  override fun onResume() {

    // The cipher branch turns its failures, including the WriteException for an empty email, into
    // an error ValueOrError, so only a failure of fetchUnreadCount reaches onError below. For a
    // flag of 1, the pair's second value is 2.
    Single.zip(
            interactor
                .observeEmail()
                .flatMap(this::checkEmail)
                .map(this::toCipherResult)
                .onErrorReturn(this::toErrorResult),
            interactor.fetchUnreadCount().map(::mapBiometricState),
            pairCombiner()
        )
        .subscribeWith(
            object : DisposableSingleObserver<Pair<ValueOrError<Cipher>, Int>>() {
              override fun onSuccess(cipherAndBiometricState: Pair<ValueOrError<Cipher>, Int>) {
                // hasCipher holds the already mapped biometric state (2 or 0), not the raw flag.
                val (value, hasCipher) = cipherAndBiometricState

                emitState(
                    Event.FACTORY.biometricCipherEvent(
                        biometricState = hasCipher,
                        cipher = value.value))
              }

              override fun onError(e: Throwable) {

                emitState(Event.FACTORY.biometricCipherEvent(biometricState = 0))
              }
            })
        .addTo(disposables)

    // The subscription stays active until clear(), and each sync event of type TYPE_LOGIN is
    // handed to handleIdentitySync.
    interactor
        .observeStoreChanges()
        .filterSyncTypes(SyncEvent.TYPE_LOGIN)
        .doOnNext { handleIdentitySync(it) }
        .subscribe()
        .addTo(disposables)
  }

  /** The biometric prompt ended without a sign-in: the form is shown again as it was. */
  override fun showWelcome() {
    emitEvent(Event.FACTORY.idleEvent())
  }

  override fun showTerms() {
    emitEvent(Event.FACTORY.biometricSetupDisabled())
  }

  override fun showForgotPassword(email: String) {
    emitEvent(Event.FACTORY.showRegisterEvent(email))
  }

  override fun observe(): Observable<Event> {
    return events
  }

  // A stored biometric flag of 1 is reported as state 2, anything else as 0.
  private fun mapBiometricState(hasCipher: Int) =
      when (hasCipher) {
        1 -> 2
        else -> 0
      }

  /**
   * Emits loadingEvent on subscription, reads the flag, and asks for a new cipher only when the
   * flag is 1. Any other flag fails the chain, which onError maps to errorTypeOneEvent, while a
   * FileNotFoundException or MissingDataException leads to biometricSetupEnabled instead.
   */
  override fun showSetupBiometric() {
    interactor
        .observeEmail()
        .flatMap(this::fetchBiometricState)
        .flatMap(this::resolveBiometricSignUp)
        .doOnSubscribe { emitLoading(it) }
        .subscribeWith(
            object : DisposableSingleObserver<Cipher>() {
              override fun onError(throwable: Throwable) {

                emitState(
                    when (throwable) {
                      is FileNotFoundException, is MissingDataException ->
                          Event.FACTORY.biometricSetupEnabled()
                      else -> Event.FACTORY.errorTypeOneEvent()
                    })
              }

              override fun onSuccess(cipher: Cipher) {
                emitState(Event.FACTORY.cipherEvent(cipher))
              }
            })
        .addTo(disposables)
  }

  override fun fillEmail(email: String) {
    emitEvent(Event.FACTORY.showForgotPasswordEvent(email))
  }

  override fun showBiometricPrompt() {
    emitEvent(Event.FACTORY.emptyErrorEvent())
  }

  /**
   * A null cipher is only logged and emits nothing. Otherwise the flag is read again: 1 starts a
   * biometric login with the cipher, while any other value or a failed read emits
   * errorTypeOneEvent. A started login emits nothing here.
   */
  override fun authenticateWithBiometric(cipher: Cipher?) {
    if (cipher == null) {
      Logger.warn(
          "Cipher returned null",
          mapOf("context" to "User completed biometrics sign up"))
    } else {
      interactor
          .fetchUnreadCount()
          .subscribeWith(
              object : DisposableSingleObserver<Int>() {
                override fun onSuccess(cipherCount: Int) {
                  if (cipherCount == 1) {

                    interactor.trackEvent(
                        LoginRequest.newBiometricRequest(cipher.toCipherContainer()),
                        SyncEvent.build(
                            attemptAnalyticEventName = AnalyticsClient.EVENT_LOGIN_ATTEMPT,
                            successAnalyticEventName = AnalyticsClient.EVENT_LOGIN_SUCCEEDED,
                            failureAnalyticEventName = AnalyticsClient.EVENT_LOGIN_FAILED))
                  } else {
                    emitState(Event.FACTORY.errorTypeOneEvent())
                  }
                }

                override fun onError(throwable: Throwable) {
                  emitState(Event.FACTORY.errorTypeOneEvent())
                }
              })
          .addTo(disposables)
    }
  }

  override fun showSkipConfirmation() {

    // Only completion emits an event, biometricCipherEvent with state 1; a failure is logged and
    // no event is emitted.
    interactor
        .clearSession()
        .subscribeWith(
            object : DisposableCompletableObserver() {
              override fun onComplete() {
                emitState(Event.FACTORY.biometricCipherEvent(biometricState = 1))
              }

              override fun onError(err: Throwable) {
                Logger.logError(err, mapOf("context" to "Unexpected error on biometrics setup"))
              }
            })
        .addTo(disposables)
  }

  override fun showErrorDialog(email: String, password: String) {
    // Uses the raw inputs without trimming, unlike showConfirmDialog; isNotBlank already treats a
    // password of only whitespace as missing.
    val isEnabled = StringSource.fromSource(email).isValidEmail() && password.isNotBlank()

    emitEvent(Event.FACTORY.loginEnabledEvent(isEnabled))
  }

  /**
   * Both inputs are trimmed first, so " a " is sent as "a". An invalid email or a blank password
   * emits formErrorEvent and starts no login.
   */
  override fun showConfirmDialog(email: String, password: String, isBiometricsEnabled: Boolean) {
    val mail = email.trim()
    val emailSource = StringSource.fromSource(mail)
    val pass = password.trim()
    when {
      emailSource.isValidEmail() && pass.isNotBlank() -> {
        // The biometric setup source entry is sent only when biometrics are enabled; otherwise the
        // extras hold just the analytics names.
        val map =
            when {
              isBiometricsEnabled ->
                  mapOf(
                      SyncEvent.EXTRA_BIOMETRIC_SETUP_SOURCE to
                          SyncEvent.EXTRA_VALUE_LOGIN_BIOMETRIC_SOURCE)
              else -> emptyMap()
            }
        if (isBiometricsEnabled) {
          // onErrorComplete turns an updateMember failure into completion, so the password login
          // in completeSignUp starts whether or not the update succeeded.
          interactor
              .updateMember(BiometricsMemberPartialHack(mail, pass))
              .onErrorComplete()
              .subscribe { completeSignUp(mail, pass, map) }
              .addTo(disposables)
        } else {
          interactor.trackEvent(
              LoginRequest.newIdPasswordRequest(mail, pass),
              extraData =
                  map.plus(
                      SyncEvent.build(
                          attemptAnalyticEventName = AnalyticsClient.EVENT_LOGIN_ATTEMPT,
                          successAnalyticEventName = AnalyticsClient.EVENT_LOGIN_SUCCEEDED,
                          failureAnalyticEventName = AnalyticsClient.EVENT_LOGIN_FAILED)))
        }
      }
      else -> emitEvent(Event.FACTORY.formErrorEvent())
    }
  }

  fun showBiometricSetup() {}

  override fun navigateBack() {
    // onErrorComplete swallows failures, and no event is emitted either way.
    interactor.setAnonymousMode(true).onErrorComplete().subscribe().addTo(disposables)
  }

  override fun clear() {
    disposables.clear()
  }

  override fun showLoading() {
    emitEvent(Event.FACTORY.skipConfirmationEvent())
  }

  /**
   * An empty email fails with WriteException instead of asking for a cipher, and onResume records
   * that as an error result.
   */
  private fun checkEmail(email: String): Single<Cipher> {
    return if (email.isEmpty()) {
      Single.error(WriteException("no email found"))
    } else {
      interactor.observeNewCipher()
    }
  }

  /**
   * Error syncs are checked in order. A biometric login request gives biometricSetupPending
   * whatever the exception; then invalid credentials give errorEvent(5), a retryable network
   * failure gives errorEvent(3), and anything else gives serverErrorEvent. A sync that is not an
   * error gives loadingEvent while unfinished and idleEvent otherwise.
   */
  private fun handleIdentitySync(sync: SyncEvent) {
    val event =
        when {
          sync.isError -> {
            with(sync.throwable) {
              // The as? casts yield null for any throwable that is not an ErrorResponseException,
              // so serverErrorEvent then gets a null code, details and message.
              val code = (this as? ErrorResponseException)?.errorCode
              val message = (this as? ErrorResponseException)?.errorResponse?.title
              val details = (this as? ErrorResponseException)?.errorResponse?.desc
              when {
                sync.getLoginRequest() is BiometricLoginRequest ->
                    Event.FACTORY.biometricSetupPending()
                this is InvalidCredentialsException -> Event.FACTORY.errorEvent(5)
                // The throwable may be null here; comparing with true counts a null as not
                // retryable.
                this?.isRetryableNetworkException() == true -> Event.FACTORY.errorEvent(3)
                else -> Event.FACTORY.serverErrorEvent(code, details, message)
              }
            }
          }
          sync.isUnfinished -> Event.FACTORY.loadingEvent()
          else -> Event.FACTORY.idleEvent()
        }
    emitState(event)
  }

  private fun toCipherResult(cipher: Cipher): ValueOrError<Cipher> {
    return ValueOrError.ofValue(cipher)
  }

  private fun toErrorResult(error: Throwable): ValueOrError<Cipher> {
    return ValueOrError.ofError(error)
  }

  private fun fetchBiometricState(email: String): Single<Int> {
    return interactor.fetchUnreadCount()
  }

  /**
   * Any flag other than 1 fails with a plain Exception, which the onError in showSetupBiometric
   * maps to errorTypeOneEvent.
   */
  private fun resolveBiometricSignUp(hasBiometricCipher: Int): Single<Cipher> {
    return when (hasBiometricCipher) {
      1 -> interactor.observeNewCipher()
      else -> Single.error(Exception(""))
    }
  }

  /**
   * The analytics entries are added after extraData, so on a key clash Map.plus keeps the
   * analytics value.
   */
  private fun completeSignUp(
      email: String,
      password: String,
      extraData: Map<String, Any>
  ) {
    interactor.trackEvent(
        LoginRequest.newIdPasswordRequest(email, password),
        extraData.plus(
            SyncEvent.build(
                attemptAnalyticEventName = AnalyticsClient.EVENT_LOGIN_ATTEMPT,
                successAnalyticEventName = AnalyticsClient.EVENT_LOGIN_SUCCEEDED,
                failureAnalyticEventName = AnalyticsClient.EVENT_LOGIN_FAILED)))
  }

  /**
   * Runs from doOnSubscribe, so loadingEvent is emitted before the flag is read and before any
   * result event.
   */
  private fun emitLoading(disposable: Disposable) {

    emitState(Event.FACTORY.loadingEvent())
  }

  private fun emitState(event: Event) {

    emitEvent(event)
  }

  private fun emitEvent(event: Event) {
    events.onNext(event)
  }
}
