package app.di5

import app.account3.ChainRepository
import app.offers2.OfferParameters
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object ProfileFactory : (Scope, DefinitionParameters) -> OfferParameters {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): OfferParameters {
        // Returns the registered ChainRepository itself as OfferParameters, with no wrapper.
        return scope.get<ChainRepository>()
    }
}
