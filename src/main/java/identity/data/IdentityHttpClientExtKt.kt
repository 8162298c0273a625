/*
 * Exchanges a refresh token for new token data by posting a form to the given URL and decoding the
 * response body as SwiftlyTokenData.
 */
package identity.data

import app.identity2.SwiftlyTokenData
import auth.TokenData
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.timeout
import io.ktor.client.request.forms.submitForm
import io.ktor.http.parameters

public suspend fun HttpClient.refreshToken(
    url: String,
    timeoutMillis: Long,
    refreshToken: String,
): TokenData {
    // The form body follows the OAuth 2.0 refresh_token grant: the token plus grant_type set to
    // refresh_token.
    val formParameters = parameters {
        append("refresh_token", refreshToken)
        append("grant_type", "refresh_token")
    }
    return submitForm(url, formParameters) {
        // Same value for all three timeouts of the request
        timeout {
            requestTimeoutMillis = timeoutMillis
            connectTimeoutMillis = timeoutMillis
            socketTimeoutMillis = timeoutMillis
        }
    }.body<SwiftlyTokenData>()
}
