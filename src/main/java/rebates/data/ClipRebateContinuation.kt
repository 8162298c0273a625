/*
 * Clips one rebate for a customer. It sends a POST to the URL that the remote data source builds
 * from its rebates configuration and the customer id. The ids are fixed when the object is made.
 * It then runs later as a suspend function of three strings, and the third string becomes the
 * token for the headers.
 */
package rebates.data

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpMethod

internal class ClipRebateContinuation(
    private val rebatesRemoteDataSource: RebatesRemoteDataSource,
    private val customerId: String,
    private val rebateId: String
) : suspend (String, String, String) -> HttpResponse {
    override suspend fun invoke(tenantId: String, authorization: String, authToken: String): HttpResponse {
        val httpClient = rebatesRemoteDataSource.httpClient
        val configuration = rebatesRemoteDataSource.appConfiguration.rebatesConfiguration
        val url = rebatesRemoteDataSource.clipRebateUrl(configuration, customerId)

        return httpClient.request(
            HttpRequestBuilder().apply {
                url(url)
                // The body is a one-element array holding only rebateId, and ClipRebateHeaders
                // labels it as JSON.
                setBody(arrayOf(rebateId))
                headers {
                    ClipRebateHeaders(token = authToken).applyHeaders(this)
                }

                method = HttpMethod.Post
            }
        )
    }
}
