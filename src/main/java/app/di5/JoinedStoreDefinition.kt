package app.di5

import app.storedirectory.createStoreDirectoryRepository
import store.repository.StoreRepository

/**
 * Both scope.get() calls are typed by their positions in createStoreDirectoryRepository.
 */
internal val joinedStoreDefinition: Function2<u40.a_2, r40.a_2, StoreRepository> = { scope, _ ->
    createStoreDirectoryRepository(
        StoreRepository.FACTORY,
        scope.get(),
        scope.get(),
    )
}
