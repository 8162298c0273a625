/*
 * Supplies OffersSortInteractor from the UserSessionRepository definition, reusing that binding
 * rather than building a separate sort object.
 */
package app.di5

import app.account3.UserSessionRepository
import app.core.OffersSortInteractor
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FactoryOffersSortInteractor : Lambda<OffersSortInteractor>(2), Function2<Scope, ParametersHolder, OffersSortInteractor> {
    /**
     * The lookup passes null for qualifier and parameters, so the default binding is resolved and
     * the caller's parameters are dropped.
     */
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): OffersSortInteractor {
        // Served by the UserSessionRepository binding.
        return scope.get<OffersSortInteractor>(UserSessionRepository::class, null, null)
    }
}
