/*
 * Assembles a TalroTorDataSource as a ProductsWithOffersRepository whose fetcher is a
 * TalroTorRemoteDataSource. The caller's density string is normalized once, and that one
 * normalized value is given to both the fetcher and the repository, so the two never receive
 * different density strings. The remaining dependencies pass straight through to the repository,
 * with the screen-name function handed on as calculateAdsScreenName.
 */
package app.offers.products

import app.ads.network.ContextHeaderProvider
import app.auth.rx.AuthorizedRequester
import app.image.ImageVariant
import app.network.ServiceFactory
import app.offers2.TalroTorDataSource
import app.product2.ProductService
import app.rx.UserSessionDataSource
import app.taxonomy2.TaxonomyDataSource

/**
 * Facilitates the creation of `TalroTorDataSource` instances.
 */
fun TalroTorDataSource.Companion.createTalroTorDataSource(
    networkServiceFactory: ServiceFactory,
    authorizedRequester: AuthorizedRequester,
    contentContextHeaderFactory: ContextHeaderProvider,
    userSessionContextDataSource: UserSessionDataSource,
    taxonomyDataSource: TaxonomyDataSource,
    taxonomyCache: TaxonomyDataSource.TaxonomyFetcher,
    imageDensity: String,
    productDataSource: ProductService,
    calculateMerchandizedCategoryAdsScreenName: (String, String) -> String,
): TalroTorDataSource {
    val normalizedImageDensity = ImageVariant.normalizeDensity(imageDensity)
    // networkServiceFactory goes to both the fetcher, which builds its API from it, and the
    // repository itself.
    return ProductsWithOffersRepository(
        fetcher = TalroTorRemoteDataSource(
            networkServiceFactory,
            imageDensity = normalizedImageDensity
        ),
        authorizedRequester = authorizedRequester,
        userSessionContextDataSource = userSessionContextDataSource,
        contentContextHeaderFactory = contentContextHeaderFactory,
        networkServiceFactory = networkServiceFactory,
        productDataSource = productDataSource,
        taxonomyDataSource = taxonomyDataSource,
        taxonomyCache = taxonomyCache,
        imageDensity = normalizedImageDensity,
        calculateAdsScreenName = calculateMerchandizedCategoryAdsScreenName,
    )
}
