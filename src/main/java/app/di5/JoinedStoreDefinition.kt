package app.di5

import app.storedirectory.createStoreDirectoryRepository
import store.repository.StoreRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Both scope.get() calls are typed by their positions in createStoreDirectoryRepository.
 */
internal val joinedStoreDefinition: Function2<Scope, ParametersHolder, StoreRepository> = { scope, _ ->
    createStoreDirectoryRepository(
        StoreRepository.FACTORY,
        scope.get(),
        scope.get(),
    )
}
