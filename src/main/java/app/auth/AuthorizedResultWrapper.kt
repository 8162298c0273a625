package app.auth

import app.outcome.Outcome

/**
 * Same contract as AuthorizedRequestWrapper, except block and the result are Outcome values.
 */
interface AuthorizedResultWrapper {
    /**
     * Wraps the execution of the given interceptable authorized operation.
     *
     * Type [block] is the suspending function of the interceptable authorized operation.
     */
    suspend fun <T> wrapAuthorizedOperation(
        userId: String? = null,
        baseUrl: String? = null,
        block: suspend (String, String, String) -> Outcome<T, *>
    ): Outcome<T, *>
}
