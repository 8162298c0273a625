package app.di5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import shoppinglist.data.ShoppingListRemoteDataSource

internal object CatalogRepositoryFactory : (Scope, ParametersHolder) -> ShoppingListRemoteDataSource {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ShoppingListRemoteDataSource {
        // Resolved in create's parameter order; the base URL is the environment authority that the
        // authorized caller reads too (by type, a StringProvider gives the chain id).
        return ShoppingListRemoteDataSource.create(scope.get(), scope.get(identityAuthority), scope.get())
    }
}
