/*
 * Builds API request headers in two ways: applyRequestHeaders appends them to a Ktor request
 * builder, and createHeaders returns them as name-value pairs. Both add a random UUID request id
 * unless one is given, and add a bearer Authorization header only when a token is supplied.
 */
package net

import app.auth.AuthorizedRequestWrapper
import app.auth.toHeaders
import java.util.UUID
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.HttpHeaders

fun HttpRequestBuilder.applyRequestHeaders(
    requestId: String = UUID.randomUUID().toString(),
    accessToken: String? = null,
    otherContext: List<Pair<String, String>> = emptyList()
) {
    headers.append("X-PrestoQ-Api-RequestId", requestId)
    if (accessToken != null) {
        headers.append(HttpHeaders.Authorization, AuthorizedRequestWrapper.formatBearer(accessToken))
    }
    // Extra context is converted and appended only when the list is non-empty.
    if (otherContext.isNotEmpty()) {
        headers.appendAll(otherContext.toHeaders())
    }
}

/**
 * Helper function to build the headers for an API call
 */
fun createHeaders(
    accessToken: String? = null,
    operationId: String = UUID.randomUUID().toString().split("-")[0],
    requestId: String = UUID.randomUUID().toString(),
    extraHeaders: () -> List<Pair<String, String>> = { emptyList() }
): List<Pair<String, String>> {
    // distinct removes only identical pairs, so an extra header with a built-in name but a
    // different value stays as a second entry.
    return mutableListOf<Pair<String, String>>().apply {
        add("X-PrestoQ-Api-OperationId" to operationId)
        add("X-PrestoQ-Api-RequestId" to requestId)
        addAll(extraHeaders())
        accessToken?.let {
            add(HttpHeaders.Authorization to AuthorizedRequestWrapper.formatBearer(it))
        }
    }.distinct()
}
