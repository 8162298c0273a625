/*
 * Loads one rebate's details for a customer with a GET. The URL comes from the remote data source,
 * built from its rebates configuration plus both the customer id and the rebate id. Invoked later
 * as a suspend function of three strings, it sends the third as the token.
 */
package rebates.data

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpMethod

internal class GetRebateByIdContinuation(
    private val rebatesRemoteDataSource: RebatesRemoteDataSource,
    private val customerId: String,
    private val rebateId: String
) : suspend (String, String, String) -> HttpResponse {
    override suspend fun invoke(tenantId: String, authorization: String, authToken: String): HttpResponse {
        val httpClient = rebatesRemoteDataSource.httpClient
        val configuration = rebatesRemoteDataSource.appConfiguration.rebatesConfiguration
        val url = rebatesRemoteDataSource.rebateDetailsUrl(configuration, customerId, rebateId)

        return httpClient.request(
            HttpRequestBuilder().apply {
                url(url)
                // The headers are built fresh on each call from the token passed in.
                headers {
                    GetRebateByIdHeaders(token = authToken).applyHeaders(this)
                }

                method = HttpMethod.Get
            }
        )
    }
}
