/*
 * Declares the login screen's contracts: a view that receives navigation and error calls and is a
 * RefreshableSource of LoginState, an interactor that adds email, password-rule and account calls
 * to SessionInteractor, and a reducer that is a MergeStrategy over LoginState. LoginState is a
 * partial snapshot whose unset fields stay null or false. Each Factory helper sets only a few
 * fields, and LoginStateMerger carries the rest over from the previous state. The outer Factory
 * wires a RegisterEmailPresenter and a LoginStateMerger for callers.
 */
package app.login

import app.core2.LoadingState
import app.core2.MergeStrategy
import app.data.StringSource
import app.session5.RefreshableSource
import app.session5.SessionInteractor
import auth.EnabledCheck
import auth.RuleSet
import auth.UserAccount
import io.reactivex.Completable
import io.reactivex.Single

interface LoginContract {

  interface LoginView : RefreshableSource<LoginState> {

    fun close()

    fun showEmailInput(email: String)

    fun openUrl(url: String)

    fun showBiometricSetup()

    fun showError(message: String)

    fun openEmailApp(email: String)
  }

  interface LoginInteractor : SessionInteractor {

    fun validateEmail(email: StringSource): Single<EnabledCheck>

    fun loadPasswordRules(): Single<RuleSet>

    fun updateMember(memberPartial: UserAccount): Completable

    fun clearSearchHistory(): Completable
  }

  interface LoginReducer : MergeStrategy<LoginState>

  data class LoginError(
      val type: Int,
      val title: String? = null,
      val message: String? = null,
  ) {

    override fun toString(): String = "Error(type=$type, title=$title, message=$message)"
  }

  data class LoginState(
      val invalidEmail: Boolean? = null,
      val error: LoginError? = null,
      val email: String? = null,
      val progressRegistration: Boolean = false,
      val showLogin: Boolean = false,
      val clearEmail: Boolean = false,
      val canContinue: Boolean? = null,
      override val loadingState: Int = 0
  ) : LoadingState {

    /**
     * Each error test compares against one type code, so with a null error every has*Error helper
     * returns false. For example, ofError(3) makes only hasNetworkError true.
     */
    fun hasEmailError(): Boolean = error?.type == 1

    fun isEmailInvalid(): Boolean = invalidEmail == true

    fun hasUnknownError(): Boolean = error?.type == -1

    fun hasNetworkError(): Boolean = error?.type == 3

    fun hasServerError(): Boolean = error?.type == 0

    fun hasAccountError(): Boolean = error?.type == 2

    /**
     * canContinue has three values: with null, as in a fresh LoginState, both isContinueEnabled
     * and isContinueDisabled return false. The same holds for invalidEmail with isEmailValid and
     * isEmailInvalid.
     */
    fun isContinueEnabled(): Boolean = canContinue == true

    fun isContinueDisabled(): Boolean = canContinue == false

    fun isEmailValid(): Boolean = invalidEmail == false

    fun getErrorMessage(): String? = error?.message

    fun getErrorTitle(): String? = error?.title

    override fun toString(): String =
        "Event(invalidEmail=$invalidEmail, error=$error, email=$email, " +
            "progressRegistration=$progressRegistration, showLogin=$showLogin, " +
            "clearEmail=$clearEmail, canContinue=$canContinue, loadingState=$loadingState)"

    companion object Factory {

      fun ofGenericError() = LoginState(error = LoginError(type = -1))

      fun ofCanContinue() = LoginState(canContinue = true, invalidEmail = false)

      fun ofProgressRegistration() =
          LoginState(
              progressRegistration = true, loadingState = -1
          )

      fun ofEmail(email: String) =
          LoginState(email = email, showLogin = true)

      fun ofInvalidEmail() = LoginState(canContinue = false, invalidEmail = true)

      fun ofCannotContinue() = LoginState(canContinue = false, invalidEmail = false)

      /**
       * loadingState is 2 when show is true and -1 otherwise. ofError and ofProgressRegistration
       * also set -1, and the constructor default is 0.
       */
      fun ofLoading(show: Boolean = true) =
          LoginState(
              loadingState = if (show) 2 else -1)

      fun ofClearedEmail() =
          LoginState(
              clearEmail = true)

      /**
       * Builds the LoginError from the given code and texts; body becomes the error's message,
       * which getErrorMessage reads back.
       */
      fun ofError(type: Int, title: String? = null, body: String? = null) =
          LoginState(
              error =
                  LoginError(type = type, title = title, message = body),
              loadingState = -1)
    }
  }

  companion object Factory {

    fun createPresenter(
        interactor: LoginInteractor,
        memberPartialFactory: UserAccount.UserAccountFactory
    ): LoginView {
      return RegisterEmailPresenter(interactor, memberPartialFactory)
    }

    fun createReducer(): LoginReducer {
      return LoginStateMerger()
    }
  }
}
