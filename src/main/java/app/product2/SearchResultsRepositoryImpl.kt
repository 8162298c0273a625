/*
 * Stores search results in the user session data source under a per-chain key and streams them
 * back. Saving removes the old entry, then writes the new one. Observing pairs each session change
 * with the current user session. It keeps only changes for that user whose chain key changed and
 * was not removed.
 */
package app.product2

import app.data.getValue
import app.products2.ProductSearchResultWrapper
import app.rx.SessionSource
import app.rx.UserSessionDataSource
import app.rx.enrichWithSource
import app.rx.removeValue
import app.rx.setValue
import io.reactivex.Observable

internal class SearchResultsRepositoryImpl(
    private val userSessionContextDataSource: UserSessionDataSource,
    private val sessionInfoDataSource: SessionSource,
) : SearchResultsRepository {

    override fun saveSearchResults(
        userId: String,
        chainId: String,
        result: ProductSearchResultWrapper
    ) {
        userSessionContextDataSource.removeValue(userId, cacheKeyFor(chainId))
        userSessionContextDataSource.setValue(userId, cacheKeyFor(chainId), result)
    }

    override fun observeSearchResults(): Observable<ProductSearchResultWrapper> =
        userSessionContextDataSource.observeChanges()
            .enrichWithSource(sessionInfoDataSource.currentUser())
            .filter {
                val (sessionContext, update) = it
                // The chain comes from the current session, not the update, so results saved for
                // another chain of the same user are filtered out.
                sessionContext.userId == update.userId
                        && update.isChanged(cacheKeyFor(sessionContext.chainId))
                        && !update.wasRemoved(cacheKeyFor(sessionContext.chainId))
            }
            .map {
                val (sessionContext, update) = it
                val current = update.current
                // If the key passed the filter but holds no ProductSearchResultWrapper,
                // checkNotNull throws IllegalStateException and the stream ends with an error.
                checkNotNull(current.getValue<ProductSearchResultWrapper>(cacheKeyFor(sessionContext.chainId)))
            }

    // Search results are cached per chain.
    internal fun cacheKeyFor(chainId: String) = chainId +
            "|com.caltano.feature.products.data.PRODUCT_SEARCH_RESULT"
}
