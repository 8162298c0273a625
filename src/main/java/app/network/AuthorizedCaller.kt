package app.network

/**
 * A utility that helps wrap context around a call that should execute with certain authorization.
 */
interface AuthorizedCaller {
    /**
     * Executes the specified [operation] with the user id, base URL and auth token to use.
     * [contextualUserId] and [contextualBaseUrl] optionally pin the user and base URL
     * the operation is meant for.
     */
    suspend fun <T> wrapAuthorizedOperation(
        contextualUserId: String? = null,
        contextualBaseUrl: String? = null,
        operation: suspend (userId: String, baseUrl: String, authToken: String) -> T,
    ): T

    /**
     * This is a named companion, so it can also be referenced as AuthorizedCaller.BearerTokens.
     */
    companion object BearerTokens {
        /**
         * Builds an Authorization header value; for example, token abc gives "Bearer abc".
         */
        fun toBearerHeader(token: String) = "Bearer $token"
    }
}
