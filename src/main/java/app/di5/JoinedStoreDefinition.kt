package app.di5

import app.storedirectory.createStoreDirectoryRepository
import app.data.StringProvider
import store.repository.StoreRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Both scope.get() calls are typed by their positions in createStoreDirectoryRepository; the base URL
 * is the selected environment's (identityAuthority), as the container's plain StringProvider is the
 * chain id.
 */
internal val joinedStoreDefinition: Function2<Scope, ParametersHolder, StoreRepository> = { scope, _ ->
    StoreRepository.createStoreDirectoryRepository(
        scope.get<StringProvider>(identityAuthority),
        scope.get(),
    )
}
