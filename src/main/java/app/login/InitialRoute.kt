/*
 * Groups the initial-route screen's event model, its merger and presenter contracts, and a factory
 * that builds their internal implementations.
 */
package app.login

import app.core2.LoadingState
import app.core2.MergeStrategy
import app.session5.ResettableSource
import app.session5.SessionInteractor

interface InitialRoute {
  companion object InitialRouteFactory {
    fun createMerger(): EventMerger = EventMergerImpl()

    fun createPresenter(interactor: Interactor): Presenter =
        InitialRoutePresenter(interactor = interactor)
  }

  data class Event(
    val showSignUp: Boolean = false,
    val emailForLogin: String? = null,
    val showSkipConfirmation: Boolean = false,
    override val loadingState: Int = 0
  ) : LoadingState {
    companion object FACTORY {
      /**
       * The default email is non-null, so forEmail() still makes hasEmail true, and only the plain
       * constructor leaves it null.
       */
      fun forEmail(email: String = "") = Event(emailForLogin = email)

      fun signUp() = Event(showSignUp = true)

      fun skipConfirmation() = Event(showSkipConfirmation = true)
    }

    fun hasEmail(): Boolean {
      return emailForLogin != null
    }
  }

  interface EventMerger : MergeStrategy<InitialRoute.Event>

  interface Presenter : ResettableSource<Event> {
    fun enableAnonymousMode()

    fun showLogin()

    fun showSignUp()

    fun showSkipConfirmation()
  }

  /**
   * Declares nothing beyond SessionInteractor, and because AuthInteractor extends it, one object
   * can serve both roles.
   */
  interface Interactor : SessionInteractor
}
