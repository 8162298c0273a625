/*
 * Builds Ktor Headers from name/value pairs in list order, and repeated names keep all their
 * values.
 */
package app.auth

import io.ktor.http.Headers
import io.ktor.http.HeadersBuilder

internal fun List<Pair<String, String>>.toHeaders(): Headers {
    return if (isEmpty()) {
        // An empty list returns the shared empty instance without creating a builder.
        Headers.Empty
    } else {
        val headersBuilder = HeadersBuilder()
        for (h in this) {
            headersBuilder.append(h.first, h.second)
        }
        headersBuilder.build()
    }
}
