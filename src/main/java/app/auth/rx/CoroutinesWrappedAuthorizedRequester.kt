/*
 * Bridges the Rx AuthorizedRequester contract onto the suspending AuthorizedCaller. The Rx
 * operation runs inside rxSingle, and its Single is awaited inside the caller's suspending
 * callback.
 */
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
        contextualUserId: String?,
        contextualBaseUrl: String?,
        operation: (userId: String, baseUrl: String, token: String) -> Single<T>
    ): Single<T> = rxSingle {
        // rxSingle starts this coroutine only when the returned Single is subscribed, once per
        // subscription.
        backing.wrapAuthorizedOperation(contextualUserId, contextualBaseUrl) { userId, baseUrl, token ->
            operation(userId, baseUrl, token).await()
        }
    }
}
