package identity

import auth.jwt.TokenInfo
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.timeout
import io.ktor.client.request.forms.submitForm
import io.ktor.http.parameters

/**
 * Performs the web request to refresh the token w/ the supplied refreshToken
 *
 * @param httpClient the client to use
 * @param oauthPath a string denoting the endpoint to use
 * @param timeoutMs to apply to the request
 * @param refreshToken the token to use in the refresh request
 *
 * @return a TokenInfo instance
 */
internal suspend fun refreshToken(
    httpClient: HttpClient,
    oauthPath: String,
    timeoutMs: Long,
    refreshToken: String
): TokenInfo =
    parameters {
        // These two fields make up an OAuth 2.0 refresh-token grant request.
        append("refresh_token", refreshToken)
        append("grant_type", "refresh_token")
    }.run {
        // submitForm sends the parameters as an application/x-www-form-urlencoded POST body.
        httpClient.submitForm(
            oauthPath,
            this
        ) {
            // The same limit applies to connecting, to each socket read or write, and to the whole
            // request. With the create() default, each limit is 120000 ms.
            timeout {
                requestTimeoutMillis = timeoutMs
                connectTimeoutMillis = timeoutMs
                socketTimeoutMillis = timeoutMs
            }
        }.body()
    }
