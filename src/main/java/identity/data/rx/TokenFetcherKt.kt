package identity.data.rx

import identity.data.IdentityDataSource
import io.reactivex.Single

// Any successfully fetched token counts as valid; a failed fetch maps to false. The token is refreshed first when it
// needs it only if refreshIfNecessary is set.
public fun TokenFetcher.hasValidToken(
    userId: String,
    baseUrl: String,
    refreshIfNecessary: Boolean,
): Single<Boolean> =
    fetchToken(userId, baseUrl, if (refreshIfNecessary) 0 else -1)
        .map { true }
        .onErrorReturnItem(false)

/**
 * The returned fetcher wraps this data source and delegates each fetch to it.
 */
public fun IdentityDataSource.createTokenFetcher(): TokenFetcher =
    CoroutinesIdentityDataSourceWrapper(this)
