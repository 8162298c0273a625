/*
 * Resolves AuthContract.AuthInteractor through the UserSessionRepository definition, so login code
 * and that binding receive one object typed two ways.
 */
package app.di5

import app.account3.UserSessionRepository
import app.login.AuthContract
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FactoryAuthContractInteractor : Lambda<AuthContract.AuthInteractor>(2), Function2<Scope, ParametersHolder, AuthContract.AuthInteractor> {
    /**
     * The resolved object must implement AuthInteractor, or the cast on return fails.
     */
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): AuthContract.AuthInteractor {
        // Served by the UserSessionRepository binding.
        return scope.get<AuthContract.AuthInteractor>(UserSessionRepository::class, null, null)
    }
}
