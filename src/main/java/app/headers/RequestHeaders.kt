/*
 * Builds an ordered header list: the request id always comes first, then the given context pairs,
 * then a bearer Authorization pair when a token is supplied.
 */
package app.headers

import java.util.UUID

internal object RequestHeaders {
    fun buildHeaders(
        requestId: String = UUID.randomUUID().toString(),
        accessToken: String? = null,
        otherContext: List<Pair<String, String>> = emptyList()
    ): List<Pair<String, String>> {
        return mutableListOf<Pair<String, String>>().apply {
            addAll(otherContext)
            if (accessToken != null) {
                add("Authorization" to "Bearer $accessToken")
            }
            // The insert at index 0 comes after the other adds, so buildHeaders("r1", "t",
            // listOf("A" to "b")) gives [X-PrestoQ-API-RequestId r1, A b, Authorization Bearer t].
            addAll(
                0,
                mutableListOf("X-PrestoQ-API-RequestId" to requestId)
            )
        }.toList()
    }
}
