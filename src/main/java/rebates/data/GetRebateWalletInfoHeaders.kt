/*
 * Appends every name and value pair that createHeaders returns for the token to the request.
 */
package rebates.data

import io.ktor.http.HeadersBuilder
import net.createHeaders

internal class GetRebateWalletInfoHeaders(
    private val token: String
) {
    fun applyHeaders(headers: HeadersBuilder) {
        createHeaders(token).forEach {
            headers.append(it.first, it.second)
        }
    }
}
