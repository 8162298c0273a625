/*
 * Turns a SingleAdRequest into one GraphQL POST. It creates an API client for the request's base
 * URL, builds the ad operation document from the request fields, and sends the request's context
 * pairs as headers.
 */
package app.ads3

import ads.model.buildAdRequest
import app.graphql.model.OperationDocument
import app.network.ServiceFactory
import com.caltano.framework.ads.data.graphql.moshi.GraphqlSingleAdQueryResponse
import io.reactivex.Single

internal class NetworkSingleAdFetcher(
    private val networkServiceFactory: ServiceFactory
) : SingleAdRepository.SingleAdFetcher {
    override fun fetchSingleAd(singleAdRequest: SingleAdRepository.SingleAdRequest): Single<GraphqlSingleAdQueryResponse> {
        // A new client is made on every call, so each request can target its own base URL.
        val singleAdApi = networkServiceFactory.createSingleAdApi(singleAdRequest.baseUrl)
        // positions is sent as the position ad param.
        val operation = OperationDocument.Factory.buildAdRequest(
            adsNetworkId = singleAdRequest.networkId,
            adsSiteId = singleAdRequest.siteId,
            adPlacementId = singleAdRequest.adPlacementId,
            screenName = singleAdRequest.screenName,
            position = singleAdRequest.positions,
            categoryId = singleAdRequest.categoryId,
            searchTerm = singleAdRequest.searchTerm
        )
        // toMap keeps the last pair for a repeated key, so an Authorization pair appended later
        // overrides any earlier one; authHeader keeps its null default.
        return singleAdApi.singleAd(operation, singleAdRequest.requestContext.toMap())
    }
}
