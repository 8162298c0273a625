package app.storedirectory

import app.data.StringProvider
import app.network.ServiceFactory
import store.repository.ChainConfigService

/**
 * Creates a [ChainConfigService] backed by the given cache
 *
 * @param environmentAuthority Provider of the default base URL
 * @param networkServiceFactory Creation of network request endpoints
 * @param cache The cache for chain configurations
 * @return The new chain configuration service
 */
fun ChainConfigService.ValidityCheckFactory.createChainConfigRepository(
    environmentAuthority: StringProvider,
    networkServiceFactory: ServiceFactory,
    cache: ChainConfigService.ChainConfigStore
): ChainConfigService =
    ChainConfigRepository(environmentAuthority, cache, networkServiceFactory)
