package app.di5

import com.caltano.tsmc.welcome.FingerprintPresenterWrapper
import com.caltano.tsmc.welcome.TSMCBiometricContract
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

private object WelcomeViewModelFactory : (Scope, ParametersHolder) -> FingerprintPresenterWrapper {
    /**
     * Parameters are ignored; the wrapper is built only from the View2 and Presenter bindings in
     * the scope.
     */
    override operator fun invoke(viewModel: Scope, parameters: ParametersHolder): FingerprintPresenterWrapper {
        return FingerprintPresenterWrapper(
            viewModel.get<TSMCBiometricContract.View2>(),
            viewModel.get<TSMCBiometricContract.Presenter>()
        )
    }
}
