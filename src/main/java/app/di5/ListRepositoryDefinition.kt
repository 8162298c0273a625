package app.di5

import app.db.ListDatabase
import app.db.ListItemRepository

/**
 * Its only dependency is the explicitly typed ListDatabase binding.
 */
internal val listRepositoryDefinition: Function2<u40.a_2, r40.a_2, ListItemRepository> =
    { scope, _ ->
        ListItemRepository.create(scope.get<ListDatabase>())
    }
