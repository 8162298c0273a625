/*
 * Fetches a customer's redeemed rebates with a GET to the URL the remote data source builds from
 * its rebates configuration and the customer id. The id is set when the object is made; invoking
 * it as a suspend function of three strings passes the third to the headers.
 */
package rebates.data

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpMethod

internal class GetRedeemedRebatesContinuation(
    private val rebatesRemoteDataSource: RebatesRemoteDataSource,
    private val customerId: String
) : suspend (String, String, String) -> HttpResponse {
    override suspend fun invoke(tenantId: String, authorization: String, authToken: String): HttpResponse {
        val httpClient = rebatesRemoteDataSource.httpClient
        val configuration = rebatesRemoteDataSource.appConfiguration.rebatesConfiguration
        val url = rebatesRemoteDataSource.redeemedRebatesUrl(configuration, customerId)

        return httpClient.request(
            HttpRequestBuilder().apply {
                url(url)
                headers {
                    GetRedeemedRebatesHeaders(token = authToken).applyHeaders(this)
                }

                // No body is sent, so only the token headers travel with this request.
                method = HttpMethod.Get
            }
        )
    }
}
