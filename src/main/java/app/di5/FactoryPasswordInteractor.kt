/*
 * Resolves PasswordContract.PasswordInteractor from the unqualified UserSessionRepository
 * definition and returns that object typed as the password interactor.
 */
package app.di5

import app.account3.UserSessionRepository
import app.password.PasswordContract
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FactoryPasswordInteractor : Lambda<PasswordContract.PasswordInteractor>(2), Function2<Scope, ParametersHolder, PasswordContract.PasswordInteractor> {
    /**
     * The object must implement PasswordInteractor, or the cast on return fails;
     * definitionParameters is not used.
     */
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): PasswordContract.PasswordInteractor {
        // Served by the UserSessionRepository binding.
        return scope.get<PasswordContract.PasswordInteractor>(UserSessionRepository::class, null, null)
    }
}
