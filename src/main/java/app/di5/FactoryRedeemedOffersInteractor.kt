/*
 * Resolves RedeemedOffers.Interactor from the UserSessionRepository definition in the given scope
 * and returns it under the redeemed offers interface.
 */
package app.di5

import app.account3.UserSessionRepository
import app.core.RedeemedOffers
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FactoryRedeemedOffersInteractor : Lambda<RedeemedOffers.Interactor>(2), Function2<Scope, ParametersHolder, RedeemedOffers.Interactor> {
    /**
     * definitionParameters is unused, and the object must implement RedeemedOffers.Interactor for
     * the cast to hold.
     */
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): RedeemedOffers.Interactor {
        // Served by the UserSessionRepository binding.
        return scope.get<RedeemedOffers.Interactor>(UserSessionRepository::class, null, null)
    }
}
