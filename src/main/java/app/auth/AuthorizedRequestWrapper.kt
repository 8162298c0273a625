package app.auth

/**
 * userId and baseUrl default to null; block receives three Strings from the implementation, and
 * its result type T is returned.
 */
internal interface AuthorizedRequestWrapper {
    /**
     * Wraps the execution of the given interceptable authorized operation.
     *
     * Type [block] is the suspending function of the interceptable authorized operation.
     */
    suspend fun <T> wrapAuthorizedOperation(
        userId: String? = null,
        baseUrl: String? = null,
        block: suspend (String, String, String) -> T
    ): T

    companion object {
        /** Formats the provided token as a Bearer token String (Bearer <token>). */
        fun formatBearer(token: String): String = "Bearer $token"
    }
}
