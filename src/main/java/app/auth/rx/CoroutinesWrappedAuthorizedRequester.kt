package app.auth.rx

import app.network.AuthorizedCaller
import io.reactivex.Single
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.rxSingle

@JvmInline
internal value class CoroutinesWrappedAuthorizedRequester(
    private val backing: AuthorizedCaller
) : AuthorizedRequester {
    override fun <T : Any> wrapAuthorizedOperation(
        tokenUserId: String?,
        tokenAccountId: String?,
        operation: (userId: String, token: String, accountId: String) -> Single<T>
    ): Single<T> = rxSingle {
        // The inner Single is awaited here, so its error or disposal reaches the backing call.
        backing.wrapAuthorizedOperation(tokenUserId, tokenAccountId) { userId, token, accountId ->
            operation(userId, token, accountId).await()
        }
    }
}
