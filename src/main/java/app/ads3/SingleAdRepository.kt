/*
 * Fetches a single ad as an AdAggregate. fetchSingleAd resolves the base URL and wraps the context
 * header into a SingleAdRequest. fetchWithFallback then runs that request through the authorized
 * requester with a bearer token added, and some failures are retried once without the token.
 * requestAd does the actual fetch through the injected SingleAdFetcher, unwraps the GraphQL data
 * and maps it to the domain aggregate.
 */
package app.ads3

import ads.model.toAdResponse
import ads2.AdAggregate
import api.errors.responseToErrorResult
import app.ads.network.AdsRepository
import app.ads.network.ContextHeaderProvider
import app.auth.rx.AuthorizedRequester
import app.data.StringProvider
import app.network.ContextualException
import com.caltano.framework.ads.data.graphql.moshi.GraphqlSingleAdQueryResponse
import com.caltano.framework.ads.data.graphql.moshi.GraphqlSingleAdResponse
import app.client.handleNetworkExceptions
import io.reactivex.SingleSource
import io.reactivex.Single
import rx.tryOnErrorSingle

internal class SingleAdRepository(
    private val fetcher: SingleAdFetcher,
    private val authorizedRequester: AuthorizedRequester,
    private val contentContextHeaderFactory: ContextHeaderProvider,
    private val environmentAuthority: StringProvider
) : AdsRepository {

    override fun fetchSingleAd(
        baseUrlOverride: String?,
        categoryId: String?,
        networkId: String,
        siteId: String,
        screenName: String,
        userId: String,
        adPlacementId: String,
        positions: String,
        searchTerm: String?
    ): Single<AdAggregate> {
        // A non-null override wins, and the same URL feeds both the token lookup and the request.
        val baseUrl = baseUrlOverride ?: environmentAuthority.string
        // The context header arrives as a single pair, which becomes the request's initial header
        // list.
        return contentContextHeaderFactory.buildContextHeader()
            .map { requestContext ->
                SingleAdRequest(
                    categoryId,
                    siteId,
                    networkId,
                    userId,
                    baseUrl,
                    screenName,
                    adPlacementId,
                    positions,
                    searchTerm,
                    listOf(requestContext),
                )
            }
            .flatMap { fetchWithFallback(userId, baseUrl, it) }
    }

    private fun fetchWithFallback(
        userId: String,
        baseUrl: String,
        currentRequest: SingleAdRequest
    ): SingleSource<AdAggregate> {
        // copy leaves currentRequest untouched, so the fallback below still has the request
        // without an Authorization pair.
        return authorizedRequester.wrapAuthorizedOperation(userId, baseUrl) { _, _, token ->
            requestAd(
                currentRequest.copy(
                    requestContext = currentRequest.requestContext + ("Authorization" to AuthorizedRequester.bearer(
                        token
                    ))
                )
            )
        }.onErrorResumeNext { throwable: Throwable ->
            when (throwable) {
                is ContextualException -> {
                    // Otherwise the request is retried without the authorization header
                    if (throwable.hasCause) {
                        (throwable.cause ?: throwable).tryOnErrorSingle()
                    } else {
                        // This retry is not wrapped in onErrorResumeNext, so its failure reaches
                        // the caller and there is at most one fallback.
                        requestAd(currentRequest)
                    }
                }
                else -> {
                    // Errors other than ContextualException are never retried.
                    throwable.tryOnErrorSingle()
                }
            }
        }
    }

    /**
     * Errors from the fetch and from unwrapResponse pass through handleNetworkExceptions, while a
     * failure in toAdAggregate comes after it.
     */
    fun requestAd(request: SingleAdRequest): Single<AdAggregate> {
        return fetcher.fetchSingleAd(request)
            .map(Companion::unwrapResponse)
            .handleNetworkExceptions()
            .map(Companion::toAdAggregate)
    }

    private companion object {
        /**
         * A missing data field becomes the error built from the response, and the surrounding Rx
         * map emits that error as an error signal.
         */
        fun unwrapResponse(queryResponse: GraphqlSingleAdQueryResponse): GraphqlSingleAdResponse {
            return queryResponse.data
                ?: throw queryResponse.responseToErrorResult()
        }

        fun toAdAggregate(data: GraphqlSingleAdResponse): AdAggregate {
            return data.toAdResponse()
        }
    }

    /**
     * Header pairs are kept as a list, so duplicate keys are allowed until the fetcher collapses
     * them with toMap.
     */
    data class SingleAdRequest(
        val categoryId: String?,
        val siteId: String,
        val networkId: String,
        val userId: String,
        val baseUrl: String,
        val screenName: String,
        val adPlacementId: String,
        val positions: String,
        val searchTerm: String?,
        val requestContext: List<Pair<String, String>>,
    )

    /**
     * Seam between the repository and the transport; NetworkSingleAdFetcher is the network
     * implementation.
     */
    interface SingleAdFetcher {
        fun fetchSingleAd(singleAdRequest: SingleAdRequest): Single<GraphqlSingleAdQueryResponse>
    }
}
