/*
 * Adapts a suspending IdentityDataSource to the Rx TokenFetcher contract, passing every argument
 * through unchanged.
 */
package identity.data.rx

import identity.data.IdentityDataSource
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle

@JvmInline
value class CoroutinesIdentityDataSourceWrapper(
    val backing: IdentityDataSource
) : TokenFetcher {

    /**
     * Each subscription starts a new coroutine that calls the backing fetchToken, so nothing runs
     * until subscribed.
     */
    override fun fetchToken(
        userId: String,
        baseUrl: String,
        retryCount: Int
    ): Single<String> = rxSingle {
        backing.fetchToken(
            userId,
            baseUrl,
            retryCount
        )
    }
}
