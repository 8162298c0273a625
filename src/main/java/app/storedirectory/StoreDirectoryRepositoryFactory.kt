package app.storedirectory

import app.data.StringProvider
import app.network.ServiceFactory
import store.repository.StoreRepository

/**
 * Create a [StoreRepository] for store directory searching
 *
 * @param environmentAuthority Provider of the default base URL
 * @param networkServiceFactory Creates network service handlers for network service processing
 * @return The new store repository
 */
fun StoreRepository.StoreRepositoryFactory.createStoreDirectoryRepository(
    environmentAuthority: StringProvider,
    networkServiceFactory: ServiceFactory
): StoreRepository =
    StoreDirectoryRepository(environmentAuthority, networkServiceFactory)
