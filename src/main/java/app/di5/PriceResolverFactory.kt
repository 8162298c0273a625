package app.di5

import offers3.OffersFactory
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object PriceResolverFactory : (Scope, DefinitionParameters) -> OffersFactory {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): OffersFactory {
        // Both create arguments are resolved from the scope by type.
        return OffersFactory.create(scope.get(), scope.get())
    }
}
