/*
 * Builds SearchResultsRepository through its create factory from two dependencies resolved by type
 * from the scope.
 */
package app.di5

import app.product2.SearchResultsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val SessionServiceDefinition: Scope.(ParametersHolder) -> SearchResultsRepository = {
    SearchResultsRepository.create(get(), get())
}
