/*
 * Implements ProductsWithOffersRepository.ProductOffersFetcher by turning each fetch into a single
 * TalroTorApi call. Every method follows the same path: build an API for the given base URL from
 * the service factory, flatten the request-context pairs into a header map, build the GraphQL
 * document inside the OperationDocument companion's scope, and return the resulting Single. The
 * image density fixed at construction goes into both product documents but not into the pelbeVex
 * one.
 */
package app.offers.products

import app.ads2.productAdsRequest
import app.ads2.productAdsRequestPaged
import app.ads2.slpAdsRequest
import app.graphql.model.OperationDocument
import app.network.ServiceFactory
import app.pelbevex.mixAndMatchRule
import com.caltano.bridge.talrotor.data.graphql.moshi.GraphqlProductWithOffersQueryResponse
import com.caltano.bridge.talrotor.data.graphql.moshi.GraphqlProductWithOffersWithMixAndMatchQueryResponse
import com.caltano.bridge.talrotor.data.graphql.moshi.GraphqlPelbeVexQueryResponse
import io.reactivex.Single
import model2.RuleSet

/**
 * Fetches raw offers data remotely.
 */
class TalroTorRemoteDataSource(
    private val networkServiceFactory: ServiceFactory,
    private val imageDensity: String
) : ProductsWithOffersRepository.ProductOffersFetcher {
    override fun fetchProduct(
        userId: String,
        baseUrl: String,
        productId: String,
        storeId: Int?,
        allowCache: Boolean,
        requestContext: List<Pair<String, String>>
    ): Single<GraphqlProductWithOffersQueryResponse> {
        // A new API is built on every call, so each fetch can target a different base URL.
        val talroTorApi = networkServiceFactory.createTalroTorApi(baseUrl)
        // toMap keeps the last value for a repeated header name, so with pairs ("A" to "1") and
        // ("A" to "2") the header A is sent as "2".
        val requestHeaders = requestContext.toMap()
        // Only the body and header map are passed, here and in the other fetches, so the
        // Authorization header, operation ID and request ID all fall to TalroTorApi's defaults.
        return talroTorApi.productWithOffers(
            graphqlOperation = with(OperationDocument) {
                // Scoping to OperationDocument's companion (Factory) brings companion extensions such as
                // productAdsRequest into reach.
                productAdsRequest(
                    productId = productId,
                    storeId = storeId,
                    imageDensity = imageDensity
                )
            },
            requestContext = requestHeaders
        )
    }

    override fun fetchPelbeVexPage(
        adsSiteId: String,
        adsNetworkId: String,
        slpId: String,
        baseUrl: String,
        requestContext: List<Pair<String, String>>
    ): Single<GraphqlPelbeVexQueryResponse> {
        val talroTorApi = networkServiceFactory.createTalroTorApi(baseUrl)
        val requestHeaders = requestContext.toMap()
        // pelbeVex always gets a generated request ID of its own, even when requestHeaders already
        // carries one.
        return talroTorApi.pelbeVex(
            graphqlOperation = with(OperationDocument) {
                slpAdsRequest(
                    adsSiteId = adsSiteId,
                    adsNetworkId = adsNetworkId,
                    slpId = slpId
                )
            },
            requestContext = requestHeaders
        )
    }

    override fun fetchProductWithMixAndMatch(
        adsSiteId: String,
        adsNetworkId: String,
        adsScreenName: String,
        userId: String,
        baseUrl: String,
        productId: String,
        mixAndMatchId: String,
        storeId: Int?,
        offset: Int,
        limit: Int,
        allowCache: Boolean,
        requestContext: List<Pair<String, String>>
    ): Single<GraphqlProductWithOffersWithMixAndMatchQueryResponse> {
        val talroTorApi = networkServiceFactory.createTalroTorApi(baseUrl)
        val requestHeaders = requestContext.toMap()
        return talroTorApi.productWithOffersWithMixAndMatch(
            graphqlOperation = with(OperationDocument) {
                // offset and limit page the products in the response, and mixAndMatchId is wrapped
                // by RuleSet.mixAndMatchRule into the rule set passed as match.
                productAdsRequestPaged(
                    adsSiteId = adsSiteId,
                    adsNetworkId = adsNetworkId,
                    adsScreenName = adsScreenName,
                    productId = productId,
                    storeId = storeId,
                    imageDensity = imageDensity,
                    match = RuleSet.mixAndMatchRule(
                        mixAndMatchID = mixAndMatchId
                    ),
                    productOffset = offset,
                    productLimit = limit,
                )
            },
            requestContext = requestHeaders
        )
    }
}
