/*
 * Builds ProductsRepository with create, resolving all six arguments from the scope; each lookup
 * type is inferred from create's parameter at that position.
 */
package app.di5

import app.product2.ProductsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CartSyncFactory : (Scope, ParametersHolder) -> ProductsRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ProductsRepository {
        return ProductsRepository.create(scope.get(), scope.get(), scope.get(), scope.get(), scope.get(),
            scope.get())
    }
}
