package app.di5

import config2.AppConfiguration
import nps.NpsViewModelDelegate
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CoreModule {

    // View model built from the injected NpsViewModel
    private object CoreDefinition : Function2<Scope, ParametersHolder, NpsViewModelDelegate> {
        /**
         * The delegate wraps whatever NpsViewModel the scope resolves.
         */
        override fun invoke(scope: Scope, parameters: ParametersHolder): NpsViewModelDelegate {
            return NpsViewModelDelegate(
                npsViewModel = scope.get())
        }
    }

    // Single definition that always returns the given configuration
    private class CoreSingleDefinition(private val configuration: AppConfiguration) : Function2<Scope, ParametersHolder, AppConfiguration> {
        /**
         * Ignores scope and parameters and returns the constructor's instance, so every resolution
         * yields that same configuration.
         */
        override fun invoke(scope: Scope, parameters: ParametersHolder) =
            configuration
    }
}
