/*
 * Supplies ClaimedOffersContract.ClaimedOffersInteractor as a Koin definition, a two-argument
 * function of Scope and ParametersHolder, by reusing the UserSessionRepository definition.
 */
package app.di5

import app.account3.UserSessionRepository
import app.offerdetails.ClaimedOffersContract
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FactoryClaimedOffersInteractor : Lambda<ClaimedOffersContract.ClaimedOffersInteractor>(2), Function2<Scope, ParametersHolder, ClaimedOffersContract.ClaimedOffersInteractor> {
    /**
     * Qualifier and parameters are null, so the default UserSessionRepository definition is used
     * and the caller's parameters never reach it.
     */
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): ClaimedOffersContract.ClaimedOffersInteractor {
        // Served by the UserSessionRepository binding.
        return scope.get<ClaimedOffersContract.ClaimedOffersInteractor>(UserSessionRepository::class, null, null)
    }
}
