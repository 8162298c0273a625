/*
 * Provides a Koin definition function that ignores its scope and parameters and returns a new
 * biometric presenter on every call.
 */
package app.di5

import com.caltano.tsmc.welcome.TSMCBiometricContract
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

private object WelcomeFactory : (Scope, ParametersHolder) -> TSMCBiometricContract.Presenter {
    override operator fun invoke(factory: Scope, parameters: ParametersHolder): TSMCBiometricContract.Presenter {
        return TSMCBiometricContract.createPresenter()
    }
}
