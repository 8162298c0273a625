/*
 * Builds the headers for the clip request: the shared token headers first, then a JSON content
 * type.
 */
package rebates.data

import io.ktor.http.HeadersBuilder
import net.createHeaders

internal class ClipRebateHeaders(
    private val token: String
) {
    fun applyHeaders(headers: HeadersBuilder) {
        createHeaders(token).forEach {
            headers.append(it.first, it.second)
        }
        headers.append("Content-Type", "application/json")
    }
}
