/*
 * Declares the reset-password contract: factories for its merge strategy and presenter, the
 * interactor and presenter interfaces, and the Event and Error data passed between them. Event
 * instances are partial updates built by the companion factories and combined by
 * EventMergeStrategy. The derived properties turn nullable fields and the numeric error type into
 * yes-or-no checks.
 */
package com.caltano.tsmc.password

import auth.TokenValue
import app.core2.LoadingState
import app.core2.MergeStrategy
import io.reactivex.Completable
import app.session5.RefreshableSource
import app.session5.SessionInteractor

interface ResetPasswordContract {
  companion object {
    /**
     * Each call returns a new EventMergeStrategy.
     */
    fun createReducer(): Collector = EventMergeStrategy()

    fun createPresenter(interactor: Interactor): Presenter =
      ForgotPasswordPresenterImpl(interactor)

  }

  interface Interactor : SessionInteractor {
    fun resetPassword(tokenValue: TokenValue): Completable
  }

  interface Presenter : RefreshableSource<Event> {
    fun onEmailChanged(email: String)
    fun onResetEmailChanged(email: String)
    fun onCodeChanged(code: String)
    fun onPasswordChanged(password: String)
    fun onReentryChanged(reentry: String)
    fun onContinueClicked()
  }

  interface Collector : MergeStrategy<Event>

  /**
   * Unset fields stay null or false, so a merge can tell them apart from set ones.
   */
  data class Event(
    val email: String? = null,
    val showSignUp: Boolean = false,
    val showContinuePrompt: Boolean = false,
    val showPasswordReset: Boolean = false,
    val invalidEmail: Boolean? = null,
    val error: Error? = null,
    val canContinue: Boolean? = null,
    override val loadingState: Int = 0
  ) : LoadingState {
    /**
     * While invalidEmail is null, both isInvalidEmail and isEmailValid are false.
     */
    val isInvalidEmail: Boolean get() = invalidEmail == true
    val isEmailValid: Boolean get() = invalidEmail == false
    /**
     * A null error makes every type check below false.
     */
    val isPasswordMismatch: Boolean get() = error?.type == 1
    val isGenericError: Boolean get() = error?.type == 0
    fun hasErrorDetails(): Boolean = error?.type == 2
    val isDismissRequested: Boolean get() = error?.type == -1
    val isCanContinue: Boolean get() = canContinue == true
    val isContinueDisabled: Boolean get() = canContinue == false
    val isCodeError: Boolean get() = error?.type == 3
    val errorTitle: String? get() = error?.title
    val errorMessage: String? get() = error?.message

    companion object {
      /**
       * loadingState is 2 when started and -1 when stopped; mergeInt then combines these values.
       */
      fun createLoadingState(loadingStarted: Boolean = true): Event =
        Event(
          loadingState = when (loadingStarted) {
            true -> 2
            false -> -1
          }
        )

      /**
       * Every error event also sets loadingState to -1, the same value a stopped-loading event
       * uses.
       */
      fun createError(
        errorType: Int,
        title: String? = null,
        message: String? = null
      ): Event = Event(
        error = Error(
          type = errorType,
          title = title,
          message = message
        ),
        loadingState = -1
      )

      /**
       * Continue defaults to the opposite of isInvalid, so isInvalid true gives canContinue false.
       */
      fun createEmailState(isInvalid: Boolean, isContinueAllowed: Boolean = !isInvalid): Event =
        Event(invalidEmail = isInvalid, canContinue = isContinueAllowed)

      fun createContinuePrompt(email: String): Event =
        Event(
          email = email,
          showContinuePrompt = true,
          loadingState = -1
        )

      fun createPasswordReset(email: String): Event =
        Event(
          email = email,
          showPasswordReset = true,
        )

      fun createSignUp(email: String): Event =
        Event(
          email = email,
          showSignUp = true
        )

      /**
       * Type -1 is the value isDismissRequested checks; loadingState stays at its default of 0.
       */
      fun createDismissed(): Event = Event(
        error = Error(
          type = -1
        )
      )
    }
  }

  data class Error(
    val type: Int,
    val title: String? = null,
    val message: String? = null
  )

}
