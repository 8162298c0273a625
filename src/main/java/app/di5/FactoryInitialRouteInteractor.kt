/*
 * Supplies InitialRoute.Interactor by looking up the UserSessionRepository definition in the given
 * scope and returning it under the route interface.
 */
package app.di5

import app.account3.UserSessionRepository
import app.login.InitialRoute
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FactoryInitialRouteInteractor : Lambda<InitialRoute.Interactor>(2), Function2<Scope, ParametersHolder, InitialRoute.Interactor> {
    /**
     * With null qualifier and parameters, the default binding is used and definitionParameters is
     * dropped.
     */
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): InitialRoute.Interactor {
        // Served by the UserSessionRepository binding.
        return scope.get<InitialRoute.Interactor>(UserSessionRepository::class, null, null)
    }
}
