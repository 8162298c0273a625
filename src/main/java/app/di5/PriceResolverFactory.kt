/*
 * Builds OffersFactory with create, resolving both of its arguments from the scope by the types
 * create declares.
 */
package app.di5

import offers3.OffersFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PriceResolverFactory : (Scope, ParametersHolder) -> OffersFactory {
    override fun invoke(scope: Scope, parameters: ParametersHolder): OffersFactory {
        return OffersFactory.create(scope.get(), scope.get())
    }
}
