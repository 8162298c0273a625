/*
 * Assembles a TaxonomyDataSource by combining a network-backed remote source with a cache fetcher
 * supplied by the caller. It also passes authorization, context headers and the environment
 * authority to TaxonomyRepositoryImpl.
 */
package taxonomy2

import app.ads.network.ContextHeaderProvider
import app.auth.rx.AuthorizedRequester
import app.data.StringProvider
import app.image.ImageVariant
import app.network.ServiceFactory
import app.taxonomy2.TaxonomyDataSource

fun TaxonomyDataSource.CachePolicyFactory.createTaxonomyRepository(
    networkServiceFactory: ServiceFactory,
    authorizedRequester: AuthorizedRequester,
    contentContextHeaderFactory: ContextHeaderProvider,
    environmentAuthority: StringProvider,
    cache: TaxonomyDataSource.TaxonomyFetcher,
    imageDensity: String
): TaxonomyDataSource {
    // The density is normalized once here, so every query the remote source builds uses the same
    // normalized value.
    val taxonomyRemoteSource = TaxonomyRemoteSource(networkServiceFactory, ImageVariant.normalizeDensity(imageDensity))

    return TaxonomyRepositoryImpl(
        taxonomyRemoteSource,
        authorizedRequester,
        contentContextHeaderFactory,
        environmentAuthority,
        cache
    )
}
