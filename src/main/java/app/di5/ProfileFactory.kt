/*
 * Exposes the resolved ChainRepository itself, unwrapped, as OfferParameters; this compiles only
 * because ChainRepository is a subtype of OfferParameters.
 */
package app.di5

import app.account3.ChainRepository
import app.offers2.OfferParameters
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileFactory : (Scope, ParametersHolder) -> OfferParameters {
    override fun invoke(scope: Scope, parameters: ParametersHolder): OfferParameters {
        return scope.get<ChainRepository>()
    }
}
