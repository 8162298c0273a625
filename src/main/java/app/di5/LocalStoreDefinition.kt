/*
 * Supplies SearchHistoryStore by resolving the SearchHistoryRepository binding and adapting it
 * with the toProductCategory extension on each resolution.
 */
package app.di5

import app.product2.SearchHistoryStore
import app.product2.toProductCategory
import app.products2.SearchHistoryRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val LocalStoreDefinition: Scope.(ParametersHolder) -> SearchHistoryStore = {
    get<SearchHistoryRepository>().toProductCategory()
}
