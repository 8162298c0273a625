/*
 * Turns product lookups into GraphQL POST calls. Each fetch method builds a ProductGraphqlService
 * for the given base URL, builds an OperationDocument for its kind of query, and returns the
 * service's Single as it is. The image density given at construction goes into every query
 * document. Request-context pairs become the header map, and no Authorization argument is passed,
 * so the interface default of null applies.
 */
package app.headers

import ads.query.buildProductsFilter
import app.ads.request.buildBarcodeQuery
import app.ads.request.buildProductQuery
import app.ads.request.buildProductSearchQuery
import app.graphql.model.OperationDocument
import app.network.ServiceFactory
import com.caltano.feature.products.data.graphql.moshi.GraphqlProductByBarcodeQueryResponse
import com.caltano.feature.products.data.graphql.moshi.GraphqlProductQueryResponse
import com.caltano.feature.products.data.graphql.moshi.GraphqlProductWithMixAndMatchQueryResponse
import io.reactivex.Single
import model2.RuleSet

/**
 * imageDensity is passed as given; the factory in ProductRepositoryKt hands in an already
 * normalized value.
 */
internal class ProductQueryDataSource(
    private val networkServiceFactory: ServiceFactory,
    private val imageDensity: String,
) : ProductRepository.ProductFetcher {
    override fun fetchProduct(
        userId: String,
        baseUrl: String,
        productId: String,
        storeId: String?,
        adsSiteId: String,
        adsNetworkId: String,
        adsScreenName: String,
        requestContext: List<Pair<String, String>>,
    ): Single<GraphqlProductQueryResponse> {
        // A new service is created on every call from baseUrl. toMap keeps the last value when two
        // pairs share a key, so [("a","1"),("a","2")] sends a: 2.
        return baseUrl
            .run(networkServiceFactory::createProductService)
            .product(
                OperationDocument.buildProductQuery(
                    adsSiteId,
                    adsNetworkId,
                    adsScreenName = adsScreenName,
                    productId = productId,
                    storeId = storeId,
                    imageDensity = imageDensity,
                ),
                requestContext.toMap(),
            )
    }

    override fun fetchProductByBarcode(
        userId: String,
        baseUrl: String,
        adsSiteId: String,
        adsNetworkId: String,
        adsScreenName: String,
        barcode: String,
        storeId: Int?,
        allowCache: Boolean,
        requestContext: List<Pair<String, String>>,
    ): Single<GraphqlProductByBarcodeQueryResponse> {
        // When the context map already holds X-PrestoQ-API-RequestId, productsByBarcode's default
        // request id is null and is left out, so only the caller's id is sent.
        return baseUrl
            .run(networkServiceFactory::createProductService)
            .productsByBarcode(
                OperationDocument.buildBarcodeQuery(
                    adsSiteId,
                    adsNetworkId,
                    adsScreenName = adsScreenName,
                    imageDensity = imageDensity,
                    barcode = barcode,
                    storeId = storeId,
                ),
                requestContext.toMap(),
            )
    }

    override fun fetchProductWithMixAndMatch(
        userId: String,
        baseUrl: String,
        productId: String,
        mixAndMatchId: String,
        storeId: String?,
        offset: Int,
        limit: Int,
        adsSiteId: String,
        adsNetworkId: String,
        adsScreenName: String,
        requestContext: List<Pair<String, String>>,
    ): Single<GraphqlProductWithMixAndMatchQueryResponse> {
        // The mix-and-match query goes through the product search builder, with a filter RuleSet
        // built from mixAndMatchId and paging by offset and limit.
        return baseUrl
            .run(networkServiceFactory::createProductService)
            .productsMixAndMatch(
                OperationDocument.buildProductSearchQuery(
                    adsSiteId,
                    adsNetworkId,
                    adsScreenName = adsScreenName,
                    productId = productId,
                    match = RuleSet.buildProductsFilter(mixAndMatchId = mixAndMatchId),
                    storeId = storeId,
                    offset = offset,
                    limit = limit,
                    imageDensity = imageDensity,
                ),
                requestContext.toMap(),
            )
    }
}
