package net

import app.auth.AuthException
import app.auth.AuthorizedRequestWrapper
import app.util.isValidUuid
import session.IdSource
import session.SessionController
import kotlin.coroutines.cancellation.CancellationException

/**
 * Any failure inside the wrapped call surfaces as AuthException.
 */
internal class SwiftlyAuthorizedRequester(
    private val sessionInfoDataSource: SessionController,
    private val environmentAuthority: IdSource,
    private val fetchAccessToken: suspend (userId: String, baseUrl: String) -> String
): AuthorizedRequestWrapper {
    override suspend fun <T> wrapAuthorizedOperation(
        userId: String?,
        baseUrl: String?,
        operation: suspend (userId: String, baseUrl: String, accessToken: String) -> T
    ): T {
        // Explicit arguments take priority. These lookups run before the try, so their failures
        // are not wrapped.
        val userIdToLog = userId ?: sessionInfoDataSource.loadSessionInfo().userId
        val baseUrlToLog = baseUrl ?: environmentAuthority.fetchId()

        try {
            if (!userIdToLog.isValidUuid()) {
                // Rethrown unchanged by the catch block below
                throw AuthException(false, userIdToLog, baseUrlToLog, null)
            }

            // A token failure stops the call before the operation runs.
            val accessToken = fetchAccessToken(userIdToLog, baseUrlToLog)
            // Only call API operation after successfully fetching access token
            return operation(userIdToLog, baseUrlToLog, accessToken)
        } catch (e: Exception) {
            // Other failures, including those from the operation, are wrapped with the flag set to
            // true. A failed id check uses false; a cancellation passes through unwrapped.
            if (e !is AuthException && e !is CancellationException) {
                throw AuthException(true, userIdToLog, baseUrlToLog, e)
            } else {
                throw e
            }
        }
    }

}
