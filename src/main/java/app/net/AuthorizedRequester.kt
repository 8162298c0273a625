package app.net

import app.data.UserSessionSource
import app.data.StringProvider
import app.network.AuthorizedCaller
import app.network.ContextualException
import app.util2.isUuid
import kotlin.coroutines.cancellation.CancellationException

internal class AuthorizedRequester(
    private val sessionInfoDataSource: UserSessionSource,
    private val environmentAuthority: StringProvider,
    private val fetchAccessToken: suspend (userId: String, baseUrl0: String) -> String,
) : AuthorizedCaller {

    override suspend fun <T> wrapAuthorizedOperation(
        contextualUserId: String?,
        contextualBaseUrl: String?,
        operation: suspend (userId: String, baseUrl: String, token: String) -> T
    ): T {
        // Caller-supplied ids win over the session and environment. Both lookups sit outside the
        // try, so their failures propagate without a ContextualException wrapper. With no signed-in session the
        // id is empty, which the UUID check below rejects.
        val userId = contextualUserId ?: sessionInfoDataSource.getSession()?.userId.orEmpty()
        val baseUrl = contextualBaseUrl ?: environmentAuthority.fetchString()
        try {
            // A non-UUID user id is rejected before any token fetch, as an unknown user without a
            // cause.
            if (!userId.isUuid) {
                throw ContextualException(
                    isUserKnown = false,
                    contextualUserId = userId,
                    contextualBaseUrl = baseUrl,
                    cause = null,
                )
            }
            val token = fetchAccessToken(userId, baseUrl)
            return operation(userId, baseUrl, token)
        } catch (e: Exception) {
            // An existing ContextualException is rethrown as is, so it is never wrapped twice.
            throw if (e is ContextualException || e is CancellationException) e else ContextualException(
                isUserKnown = true,
                contextualUserId = userId,
                contextualBaseUrl = baseUrl,
                cause = e
            )
        }
    }
}
