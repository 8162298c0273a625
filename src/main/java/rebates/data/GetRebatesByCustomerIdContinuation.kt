/*
 * Lists the rebates for a customer with a GET. The URL comes from the remote data source, which
 * builds it from the rebates configuration and the customer id alone, with no state. Invoked later
 * as a suspend function of three strings, it forwards the third as the auth token.
 */
package rebates.data

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpMethod

internal class GetRebatesByCustomerIdContinuation(
    private val rebatesRemoteDataSource: RebatesRemoteDataSource,
    private val customerId: String
) : suspend (String, String, String) -> HttpResponse {
    override suspend fun invoke(tenantId: String, authorization: String, authToken: String): HttpResponse {
        val httpClient = rebatesRemoteDataSource.httpClient
        val configuration = rebatesRemoteDataSource.appConfiguration.rebatesConfiguration
        val url = rebatesRemoteDataSource.activeRebatesUrlByTenantAndCustomer(configuration, customerId)

        return httpClient.request(
            HttpRequestBuilder().apply {
                url(url)
                headers {
                    GetRebatesByCustomerIdHeaders(token = authToken).applyHeaders(this)
                }

                // As a GET, the request carries only the token headers and no body.
                method = HttpMethod.Get
            }
        )
    }
}
