/*
 * Lists rebates for a customer within a given state with a GET. The remote data source builds the
 * URL from its rebates configuration, the state and the customer id, in that order. Invoked later
 * as a suspend function of three strings, it uses the third as the auth token.
 */
package rebates.data

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpMethod

internal class GetRebatesContinuation(
    private val rebatesRemoteDataSource: RebatesRemoteDataSource,
    private val state: String,
    private val customerId: String
) : suspend (String, String, String) -> HttpResponse {
    override suspend fun invoke(tenantId: String, authorization: String, authToken: String): HttpResponse {
        val httpClient = rebatesRemoteDataSource.httpClient
        val configuration = rebatesRemoteDataSource.appConfiguration.rebatesConfiguration
        // The state is passed before customerId, so swapping these constructor values would build
        // a different URL.
        val url = rebatesRemoteDataSource.activeRebatesUrlByTenantStateAndCustomer(configuration, state, customerId)

        return httpClient.request(
            HttpRequestBuilder().apply {
                url(url)
                headers {
                    GetRebatesHeaders(token = authToken).applyHeaders(this)
                }

                method = HttpMethod.Get
            }
        )
    }
}
