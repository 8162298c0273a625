package app.di5

import app.product2.ProductFilterRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * ProductFilterRepository.create takes two arguments, and each is resolved by type.
 */
internal val OrderServiceDefinition: Scope.(ParametersHolder) -> ProductFilterRepository = {
    ProductFilterRepository.create(get(), get())
}
