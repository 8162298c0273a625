package app.offers.products

import java.util.UUID

/**
 * A `RequestContextBuilder` provides a way to build request headers containing:
 *
 *  - A request ID
 *  - An optional bearer authorization
 *  - Others specified as `Pair<String, String>`
 */
object RequestContextBuilder {
    fun buildRequestContext(
        requestId: String = UUID.randomUUID().toString(),
        accessToken: String? = null,
        otherContext: List<Pair<String, String>> = emptyList()
    ): List<Pair<String, String>> {
        val requestContext = mutableListOf<Pair<String, String>>()
        requestContext.addAll(otherContext)
        accessToken?.let { requestContext.add("Authorization" to "Bearer $it") }
        // The request ID always comes first, then otherContext in order, then Authorization. One
        // extra pair plus a token yields three entries.
        return listOf("X-PrestoQ-API-RequestId" to requestId).toMutableList().also {
            it.addAll(requestContext)
        }.toList()
    }
}
