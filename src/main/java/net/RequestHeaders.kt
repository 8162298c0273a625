package net

import app.auth.AuthorizedRequestWrapper
import app.auth.toHeaders
import java.util.UUID
import tx.c_2
import yx.o0_2

/**
 * Every call without a requestId gets a fresh random one.
 */
fun c_2.applyRequestHeaders(
    requestId: String = UUID.randomUUID().toString(),
    accessToken: String? = null,
    otherContext: List<Pair<String, String>> = emptyList()
) {
    a().g("X-PrestoQ-Api-RequestId", requestId)
    // The authorization header is set only when a token is given.
    if (accessToken != null) {
        a().g(o0_2.a.f(), AuthorizedRequestWrapper.formatBearer(accessToken))
    }
    if (otherContext.isNotEmpty()) {
        a().a(toHeaders(otherContext))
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
    // operationId defaults to the first UUID segment, which is 8 hex characters. distinct() drops
    // only identical name-value pairs.
    return mutableListOf<Pair<String, String>>().apply {
        add("X-PrestoQ-Api-OperationId" to operationId)
        add("X-PrestoQ-Api-RequestId" to requestId)
        addAll(extraHeaders())
        // The bearer header is added after the extra headers.
        accessToken?.let {
            add(o0_2.a.f() to AuthorizedRequestWrapper.formatBearer(it))
        }
    }.distinct()
}
