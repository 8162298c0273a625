/*
 * Registers a password verification view model and a factory for the password view it uses, which
 * is built from an interactor and the qualified network error detector.
 */
package app.di5

import app.password.PasswordContract
import app.password.VerifyPasswordViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named

internal object ErrorDetectorModule : (Module) -> Unit {
    override operator fun invoke(module: Module) {
        module.viewModel {
            // The view is a factory, so each view model gets its own presenter.
            VerifyPasswordViewModel(get<PasswordContract.PasswordView>())
        }
        module.factory<PasswordContract.PasswordView> {
            PasswordContract.createPresenter(
                get<PasswordContract.PasswordInteractor>(),
                get(named("networkErrorDetector"))
            )
        }
    }
}
