/*
 * Adds a factory on the AdsRepository companion that builds a SingleAdRepository, backed by a
 * network fetcher made from the given service factory.
 */
package app.ads3

import app.ads.network.AdsRepository
import app.ads.network.ContextHeaderProvider
import app.auth.rx.AuthorizedRequester
import app.data.StringProvider
import app.network.ServiceFactory

/**
 * The service factory is wrapped in a NetworkSingleAdFetcher; the other arguments pass straight
 * through.
 */
fun AdsRepository.Companion.createAdRepository(
    networkServiceFactory: ServiceFactory,
    authorizedRequester: AuthorizedRequester,
    contentContextHeaderFactory: ContextHeaderProvider,
    environmentAuthority: StringProvider
): AdsRepository = SingleAdRepository(
    NetworkSingleAdFetcher(networkServiceFactory),
    authorizedRequester,
    contentContextHeaderFactory,
    environmentAuthority
)
