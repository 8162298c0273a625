/*
 * Turns a Ktor ResponseException into an ErrorResponseException.
 */
package app.net

import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException

suspend fun ResponseException.asErrorResponseThrowable(): ErrorResponseException {
    // Any decode failure yields a null body while the status code is kept.
    val payload = try {
        response.call.body<ErrorResponse>()
    } catch (e: Exception) {
        null
    }
    return ErrorResponseException(payload, response.status.value)
}
