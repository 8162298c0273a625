/*
 * Builds request header name and value pairs: an optional bearer Authorization header, then an
 * operation id and a request id.
 */
package session

import app.auth.AuthorizedRequestWrapper
import io.ktor.http.HttpHeaders
import java.util.UUID

public fun buildRequestHeaders(token: String?): List<Pair<String, String>> {
    // listOfNotNull drops the Authorization pair when token is null, giving two pairs instead of
    // three; the operation id is only the first hyphen group of a fresh UUID.
    return listOfNotNull(
        token?.let { Pair(HttpHeaders.Authorization, AuthorizedRequestWrapper.formatBearer(token)) },
        Pair(
            "X-PrestoQ-Api-OperationId",
            UUID.randomUUID().toString().split("-").first()
        ),
        Pair("X-PrestoQ-API-RequestId", UUID.randomUUID().toString())
    )
}
