package app.di5

import app.product2.ProductsRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object CartSyncFactory : (Scope, DefinitionParameters) -> ProductsRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ProductsRepository {
        // Six dependencies resolved by type; their order follows ProductsRepository.create.
        return ProductsRepository.create(scope.get(), scope.get(), scope.get(), scope.get(), scope.get(),
            scope.get())
    }
}
