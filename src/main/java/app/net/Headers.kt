/*
 * Builds tracing and auth headers in two ways: addHeaders appends them straight onto a Ktor
 * request, while buildHeaders returns pairs for the caller to apply.
 */
package app.net

import app.network.AuthorizedCaller
import app.network.toHeaders
import io.ktor.http.HttpHeaders
import java.util.UUID
import io.ktor.client.request.HttpRequestBuilder

fun HttpRequestBuilder.addHeaders(
    requestId: String = UUID.randomUUID().toString(),
    apiKey: String? = null,
    otherContext: List<Pair<String, String>> = emptyList()
) {
    headers.append("X-PrestoQ-Api-RequestId",requestId)

    apiKey?.let {
        headers.append(HttpHeaders.Authorization, AuthorizedCaller.toBearerHeader(it))
    }

    // Skips the conversion and append entirely when there are no extra pairs.
    if(otherContext.isNotEmpty())
        headers.appendAll(otherContext.toHeaders())
}


/**
 * The default operation id is the first dash-separated group of a random UUID, which is 8 hex
 * characters.
 */
fun buildHeaders(
    apiKey: String? = null,
    operationId: String = UUID.randomUUID().toString().split("-")[0],
    requestId: String = UUID.randomUUID().toString(),
    extraHeaders: () -> List<Pair<String, String>> = { emptyList() },
): List<Pair<String, String>> {
    // Order is operation id, then request id, then the extras; Authorization, when present, goes
    // last.
    val base = mutableListOf(
        "X-PrestoQ-Api-OperationId" to operationId,
        "X-PrestoQ-Api-RequestId" to requestId,
        *extraHeaders().toTypedArray(),
    )
    apiKey?.let { base += HttpHeaders.Authorization to AuthorizedCaller.toBearerHeader(it) }
    return base
}
