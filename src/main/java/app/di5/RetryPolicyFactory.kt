package app.di5

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object RetryPolicyFactory : (Scope, DefinitionParameters) -> (Throwable) -> Boolean {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): (Throwable) -> Boolean {
        // Always returns the shared detector object, never a new instance.
        return TooManyRequestsDetector
    }
}
