/*
 * Builds the offers data source. The receiver extension returns an OffersRepository whose fetcher
 * is a GraphqlOffersDataSource made from the same service factory, and every other argument is
 * passed through unchanged.
 */
package offers2

import app.ads.network.ContextHeaderProvider
import app.auth.rx.AuthorizedRequester
import app.data.StringProvider
import app.network.ServiceFactory
import app.taxonomy2.TaxonomyDataSource
import offers3.OffersDataSource
import java.math.BigDecimal

/**
 * Built from the long 2100, so it holds the value 2100 with a scale of zero.
 */
val defaultAmount: BigDecimal = BigDecimal.valueOf(2100L)

fun OffersDataSource.OffersModuleReceiver.createOffersRepository(
    networkServiceFactory: ServiceFactory,
    authorizedRequester: AuthorizedRequester,
    taxonomyDataSource: TaxonomyDataSource,
    cache: OffersDataSource.OffersCache,
    contentContextHeaderFactory: ContextHeaderProvider,
    environmentAuthority: StringProvider
): OffersDataSource {
    return OffersRepository(
        fetcher = GraphqlOffersDataSource(networkServiceFactory),
        authorizedRequester = authorizedRequester,
        taxonomyDataSource = taxonomyDataSource,
        cache = cache,
        contentContextHeaderFactory = contentContextHeaderFactory,
        environmentAuthority = environmentAuthority
    )
}
