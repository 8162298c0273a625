/*
 * Declares an Rx contract for running an operation that needs a user id, base URL and token.
 */
package app.auth.rx

import io.reactivex.Single

interface AuthorizedRequester {

    fun <T : Any> wrapAuthorizedOperation(
        contextualUserId: String? = null,
        contextualBaseUrl: String? = null,
        operation: (userId: String, baseUrl: String, token: String) -> Single<T>
    ): Single<T>

    companion object {
        // Builds an Authorization header value: token abc gives "Bearer abc".
        fun bearer(token: String): String = "Bearer $token"
    }
}
