/*
 * Wires up a ProductService. The image density is normalized once, and that one value goes to both
 * the ProductQueryDataSource and the ProductRepository, so every query either of them builds uses
 * the same density string.
 */
package app.headers

import app.auth.rx.AuthorizedRequester
import app.image.ImageVariant
import app.network.ServiceFactory
import app.product2.ProductService
import app.taxonomy2.TaxonomyDataSource

fun ProductService.CacheExpiryPolicies.createProductRepository(
    authorizedRequester: AuthorizedRequester,
    imageDensity: String,
    networkServiceFactory: ServiceFactory,
    taxonomyCache: TaxonomyDataSource.TaxonomyFetcher,
    taxonomyDataSource: TaxonomyDataSource,
    calculateMerchandizedProductCategoryAdsScreenName: (String, String?) -> String,
): ProductService {
    val normalizedImageDensity = imageDensity.run(ImageVariant.DensityNormalizer::normalizeDensity)
    // The data source is created first because the repository takes it as its product fetcher,
    // together with the taxonomy sources and the screen-name function.
    return ProductQueryDataSource(networkServiceFactory, normalizedImageDensity)
        .let { productQueryDataSource ->
            ProductRepository(
                authorizedRequester,
                productQueryDataSource,
                normalizedImageDensity,
                networkServiceFactory,
                taxonomyDataSource,
                taxonomyCache,
                calculateMerchandizedProductCategoryAdsScreenName,
            )
        }
}
