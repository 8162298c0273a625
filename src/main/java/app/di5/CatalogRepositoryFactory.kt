package app.di5

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import shoppinglist.data.ShoppingListRemoteDataSource

internal object CatalogRepositoryFactory : (Scope, DefinitionParameters) -> ShoppingListRemoteDataSource {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ShoppingListRemoteDataSource {
        // All three dependencies are resolved by type, in create's parameter order.
        return ShoppingListRemoteDataSource.create(scope.get(), scope.get(), scope.get())
    }
}
