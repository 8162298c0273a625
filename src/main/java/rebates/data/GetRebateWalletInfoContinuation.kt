/*
 * Requests a customer's rebate wallet info with a GET to the URL the remote data source builds
 * from its rebates configuration and the customer id. It holds that id until invoked as a suspend
 * function of three strings, and the third string becomes the auth token.
 */
package rebates.data

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpMethod

internal class GetRebateWalletInfoContinuation(
    private val rebatesRemoteDataSource: RebatesRemoteDataSource,
    private val customerId: String
) : suspend (String, String, String) -> HttpResponse {
    override suspend fun invoke(tenantId: String, authorization: String, authToken: String): HttpResponse {
        val httpClient = rebatesRemoteDataSource.httpClient
        val configuration = rebatesRemoteDataSource.appConfiguration.rebatesConfiguration
        val url = rebatesRemoteDataSource.rebatesWalletInfoUrl(configuration, customerId)

        return httpClient.request(
            HttpRequestBuilder().apply {
                url(url)
                headers {
                    GetRebateWalletInfoHeaders(token = authToken).applyHeaders(this)
                }

                // Only a GET with token headers is sent; there is no request body.
                method = HttpMethod.Get
            }
        )
    }
}
