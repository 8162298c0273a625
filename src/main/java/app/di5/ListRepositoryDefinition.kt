/*
 * Koin definition that builds a ListItemRepository on the ListDatabase resolved from the scope.
 */
package app.di5

import app.db.ListDatabase
import app.db.ListItemRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val listRepositoryDefinition: Function2<Scope, ParametersHolder, ListItemRepository> =
    { scope, _ ->
        ListItemRepository.create(scope.get<ListDatabase>())
    }
