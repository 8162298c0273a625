package app.auth.rx

import io.reactivex.Single

interface AuthorizedRequester {

    fun <T : Any> wrapAuthorizedOperation(
        tokenUserId: String? = null,
        tokenAccountId: String? = null,
        operation: (userId: String, token: String, accountId: String) -> Single<T>
    ): Single<T>

    companion object {
        // Builds a bearer-scheme credential, e.g. "abc" becomes "Bearer abc".
        fun bearer(token: String): String = "Bearer $token"
    }
}
