/*
 * Fetches a customer's clipped rebates with a GET to the URL the remote data source derives from
 * its rebates configuration and the customer id. Once built with that id, it runs as a suspend
 * function of three strings, and the third one is passed on as the auth token.
 */
package rebates.data

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpMethod

internal class GetClippedRebatesContinuation(
    private val rebatesRemoteDataSource: RebatesRemoteDataSource,
    private val customerId: String
) : suspend (String, String, String) -> HttpResponse {
    override suspend fun invoke(tenantId: String, authorization: String, authToken: String): HttpResponse {
        val httpClient = rebatesRemoteDataSource.httpClient
        val configuration = rebatesRemoteDataSource.appConfiguration.rebatesConfiguration
        val url = rebatesRemoteDataSource.clippedRebatesUrl(configuration, customerId)

        return httpClient.request(
            HttpRequestBuilder().apply {
                url(url)
                headers {
                    GetClippedRebatesHeaders(token = authToken).applyHeaders(this)
                }

                // No body is set, so these headers carry no content type.
                method = HttpMethod.Get
            }
        )
    }
}
