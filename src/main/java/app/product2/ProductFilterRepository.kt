/*
 * Defines how product filters and a filter sort request are kept in a per-user session store.
 * One-shot reads return Single, writes return nothing, and change streams return Observable.
 * Filters are keyed by user, chain and identifier, while the sort request is keyed only by user.
 * The companion factory builds the session-backed implementation from the two data sources.
 */
package app.product2

import app.products2.ProductFilterSource
import app.products2.ProductIdentifierSource
import app.rx.SessionSource
import app.rx.UserSessionDataSource
import io.reactivex.Observable
import io.reactivex.Single
import model2.AdSlot

interface ProductFilterRepository {
  fun fetchAvailableFilters(
    userId: String, chainId: String, identifier: String, storeNumber: Int?, inStockFilterByDefault: Boolean
  ): Single<List<AdSlot>>

  fun saveAvailableFilters(
    userId: String, chainId: String, identifier: String, filters: List<AdSlot>
  )

  fun saveSelectedFilters(userId: String, chainId: String, identifier: String, filters: List<AdSlot>)

  fun fetchSelectedFilters(userId: String, chainId: String, identifier: String): Single<List<AdSlot>>

  fun observeSelectedFilters(identifier: String): Observable<ProductFilterSource>

  fun saveSortRequest(userId: String, identifier: String)

  fun clearSortRequest(userId: String)

  fun observeSortRequests(): Observable<ProductIdentifierSource>

  fun clearSelectedFilters(userId: String, chainId: String, identifier: String)

  companion object ProductFilterRepositoryFactory {
    fun create(
      sessionInfoDataSource: SessionSource, userSessionContextDataSource: UserSessionDataSource
    ): ProductFilterRepository {
      // The implementation reads the current user from the first source and stores and observes
      // all data in the second.
      return ProductFilterRepositoryImpl(sessionInfoDataSource, userSessionContextDataSource)
    }
  }
}
