/*
 * Declares a Rx call that fetches a token string for a user.
 */
package identity.data.rx

import io.reactivex.Single

public interface TokenFetcher {
    public fun fetchToken(
        userId: String,
        baseUrl: String,
        refreshMode: Int,
    ): Single<String>
}
