/*
 * Exposes the wrapped View to the fragment, with observe supplying the event stream from
 * PresenterViewModel's observeStates. Most calls forward unchanged; showFormValidation forwards
 * only once per instance, and clear does nothing.
 */
package identity.register

import app.login.RegistrationContract.Event
import app.login.RegistrationContract.FormData
import app.login.RegistrationContract.Presenter
import app.login.RegistrationContract.View
import app.store.presentation.PresenterViewModel
import io.reactivex.Observable

class RegisterViewModel(collector: Presenter, presenter: View) :
    PresenterViewModel<Event, View, Presenter>(collector, presenter), View {

    private val presenter2: View = presenter

    /**
     * Set after the first forward and never reset, so every later showFormValidation snapshot is
     * dropped.
     */
    private var submitted = false

    override fun showFormValidation(formData: FormData) {
        if (!submitted) {
            presenter2.showFormValidation(formData)
            submitted = true
        }
    }

    override fun showProgress() = presenter2.showProgress()

    override fun showForm(formData: FormData) = presenter2.showForm(formData)

    override fun showErrorCode(code: Int) = presenter2.showErrorCode(code)

    override fun clearErrors() = presenter2.clearErrors()

    override fun observe(): Observable<Event> = observeStates()

    override fun showNextScreen() = presenter2.showNextScreen()

    override fun showEmailForm(formData: FormData) = presenter2.showEmailForm(formData)

    override fun hideProgress() = presenter2.hideProgress()

    override fun clear() = Unit
}
