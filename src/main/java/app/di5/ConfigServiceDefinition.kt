/*
 * Builds StoreProductRepository with the createProductScanRepository factory extension, whose two
 * arguments are each resolved by type from the scope.
 */
package app.di5

import app.products.createProductScanRepository
import app.product2.StoreProductRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val ConfigServiceDefinition: Scope.(ParametersHolder) -> StoreProductRepository = {
    StoreProductRepository.createProductScanRepository(get(), get())
}
