/*
 * Declares storage of product search results per user and chain plus a stream of saved results,
 * with a factory building the implementation from session sources.
 */
package app.product2

import app.products2.ProductSearchResultWrapper
import app.rx.SessionSource
import app.rx.UserSessionDataSource
import io.reactivex.Observable

interface SearchResultsRepository {
    companion object {
        fun create(
            userSessionContextDataSource: UserSessionDataSource,
            sessionInfoDataSource: SessionSource,
        ): SearchResultsRepository =
            SearchResultsRepositoryImpl(userSessionContextDataSource, sessionInfoDataSource)
    }

    fun saveSearchResults(userId: String, chainId: String, result: ProductSearchResultWrapper)
    fun observeSearchResults(): Observable<ProductSearchResultWrapper>
}
