package app.ads3

import ads.model.buildAdRequest
import app.graphql.model.OperationDocument
import app.network.ServiceFactory
import com.caltano.framework.ads.data.graphql.moshi.GraphqlSingleAdQueryResponse
import io.reactivex.w_2

internal class NetworkSingleAdFetcher(
    private val networkServiceFactory: ServiceFactory
) : SingleAdRepository.SingleAdFetcher {
    override fun fetchSingleAd(singleAdRequest: SingleAdRepository.SingleAdRequest): w_2<GraphqlSingleAdQueryResponse> {
        // A new API is created for each request so that a per-request base URL override is
        // honoured.
        val singleAdApi = networkServiceFactory.createSingleAdApi(singleAdRequest.baseUrl)
        // adPlacementId is sent as stationId and positions as position.
        val operation = OperationDocument.factory.buildAdRequest(
            networkId = singleAdRequest.networkId,
            siteId = singleAdRequest.siteId,
            stationId = singleAdRequest.adPlacementId,
            screenName = singleAdRequest.screenName,
            position = singleAdRequest.positions,
            categoryId = singleAdRequest.categoryId,
            searchTerm = singleAdRequest.searchTerm
        )
        // toMap keeps the last value when two context headers share a name.
        return singleAdApi.singleAd(operation, singleAdRequest.requestContext.toMap())
    }
}
