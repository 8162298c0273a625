package app.auth

import http.Headers
import http.HeadersBuilder

internal fun List<Pair<String, String>>.toHeaders(): Headers {
    // An empty list returns Headers.empty() without a builder; otherwise pairs are added in list
    // order.
    return if (isEmpty()) {
        Headers.Companion.empty()
    } else {
        val headersBuilder = HeadersBuilder()
        for (h in this) {
            headersBuilder.add(h.first, h.second)
        }
        headersBuilder.build()
    }
}
