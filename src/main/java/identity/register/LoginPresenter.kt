/*
 * Acts as an AuthView that relays the login screen's calls, such as text changes, submissions and
 * biometric results, unchanged to the AuthView given as presenter, while the PresentedViewModel
 * base, built from the same reducer and view, supplies the event stream.
 */
package identity.register

import app.login.AuthContract.AuthView
import app.login.AuthContract.Event
import app.login.AuthContract.EventReducer
import app.store.presentation.PresentedViewModel
import io.reactivex.Observable
import javax.crypto.Cipher

class LoginPresenter(collector: EventReducer, presenter: AuthView) : PresentedViewModel<Event, AuthView, EventReducer>(
  collector, presenter
), AuthView {

  /**
   * Kept as a typed reference so every forwarding method below can reach the wrapped view.
   */
  private val authView: AuthView = presenter

  override fun onResume() {}

  /**
   * Exposes the inherited state stream as this view model's observable of events.
   */
  override fun observe(): Observable<Event> = observeStates()

  override fun showForgotPassword(email: String) {
    authView.showForgotPassword(email)
  }

  override fun authenticateWithBiometric(cipher: Cipher?) {
    authView.authenticateWithBiometric(cipher)
  }

  override fun showWelcome() {
    authView.showWelcome()
  }

  override fun showTerms() {
    authView.showTerms()
  }

  override fun fillEmail(email: String) {
    authView.fillEmail(email)
  }

  override fun showLoading() {
    authView.showLoading()
  }

  override fun showSkipConfirmation() {
    authView.showSkipConfirmation()
  }

  override fun showErrorDialog(email: String, password: String) {
    authView.showErrorDialog(email, password)
  }

  /**
   * The authenticated flag passes through untouched; no checks are added here.
   */
  override fun showConfirmDialog(email: String, password: String, authenticated: Boolean) {
    authView.showConfirmDialog(email, password, authenticated)
  }

  override fun showBiometricPrompt() {
    authView.showBiometricPrompt()
  }

  override fun showSetupBiometric() {
    authView.showSetupBiometric()
  }

  override fun navigateBack() {
    authView.navigateBack()
  }

  /**
   * Empty, so nothing is released here.
   */
  override fun clear() {
  }
}
