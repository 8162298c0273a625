/*
 * Stores product filters and a filter sort request in the user session store. Filters sit in
 * nested maps of chain id to identifier to filter list, with separate keys for selected and
 * available filters. Writes go through modifyData or setValue and start at once, while reads use
 * extractSession for one user. Change streams come from observeChanges: filter updates are matched
 * to the current session's user and chain, and sort requests become ProductFilterSortRequestData.
 */
package app.product2

import app.data.UserSessionContext
import app.products2.ProductFilterSource
import app.products2.ProductIdentifierSource
import app.products2.findFilters
import app.products2.getAvailableFilters
import app.products2.getFilterSortRequest
import app.products2.getSelectedFilters
import app.products2.isFilterSortRequestActive
import app.products2.selectedProductFiltersChanged
import app.rx.SessionSource
import app.rx.UserSessionDataSource
import app.rx.enrichWithSource
import app.rx.extractSession
import app.rx.removeValue
import app.rx.setValue
import io.reactivex.Observable
import io.reactivex.Single
import model2.AdSlot
import rx.createSilentObserver

internal class ProductFilterRepositoryImpl(
  private val sessionInfoDataSource: SessionSource,
  private val userSessionContextDataSource: UserSessionDataSource
) : ProductFilterRepository {
  /**
   * Emits the filter list stored under key for the current session's chain and the given
   * identifier whenever the changedFilter predicate passes and that list really changed.
   */
  private fun observeFilteredUpdates(
    key: String,
    identifier: String,
    changedFilter: (UserSessionContext.Update) -> Boolean
  ): Observable<ProductFilterSource> {
    return userSessionContextDataSource
        .observeChanges()
        .filter(changedFilter)
        .enrichWithSource(sessionInfoDataSource.currentUser())
        .filter { (sessionInfo, update) ->
          val current = update.current.findFilters(key, sessionInfo.chainId, identifier)
          val previous = update.previous.findFilters(key, sessionInfo.chainId, identifier)
          // Updates for other users are dropped, and so are updates where this chain and
          // identifier kept the same list, so edits to other entries emit nothing.
          sessionInfo.userId == update.userId && current != previous
        }
        .map { (sessionInfo, update) ->
          val filters = update.current.findFilters(key, sessionInfo.chainId, identifier)
          // A removed entry is emitted as an empty list rather than null.
          ProductFiltersUpdateData(sessionInfo.userId, sessionInfo.chainId, identifier, filters ?: emptyList())
        }
  }

  /**
   * checkNotNull throws IllegalStateException on a missing identifier, which would end the stream
   * with an error; observeSortRequests filters with isFilterSortRequestActive before calling this.
   */
  private fun UserSessionContext.Update.toSortRequest(): ProductIdentifierSource {
    val identifier = current.getFilterSortRequest()
    checkNotNull(identifier)
    return ProductFilterSortRequestData(userId, identifier)
  }

  override fun observeSortRequests(): Observable<ProductIdentifierSource> {
    return userSessionContextDataSource
        .observeChanges()
        .filter(UserSessionContext.Update::isFilterSortRequestActive)
        .map { update -> update.toSortRequest() }
  }

  override fun observeSelectedFilters(identifier: String): Observable<ProductFilterSource> {
    return observeFilteredUpdates(
        PRODUCT_SELECTED_FILTERS_MAP, identifier, UserSessionContext.Update::selectedProductFiltersChanged)
  }

  override fun fetchAvailableFilters(
    userId: String,
    chainId: String,
    identifier: String,
    storeNumber: Int?,
    inStockFilterByDefault: Boolean
  ): Single<List<AdSlot>> {
    return userSessionContextDataSource
        .extractSession(userId) { context ->
          val filters = context.getSelectedFilters(chainId, identifier)

          // Int.MIN_VALUE stands for a missing store number
          val hasStoreNumber = storeNumber != null && storeNumber != Int.MIN_VALUE
          // A null list and an empty list both count as having no stored filters.
          val hasFilters = filters?.isNotEmpty() == true

          // Example: with inStockFilterByDefault true, store 12 and no stored filters the result
          // is [InStockStatus]; with store null and stored [a] it stays [a]; with
          // inStockFilterByDefault false and nothing stored it is empty.
          val defaultFilters = when {
            // Stored filters are used as they are when no default filter applies
            !inStockFilterByDefault && hasFilters -> filters!!
            else -> when {
              // With a store number the default filter is appended
              inStockFilterByDefault && hasStoreNumber -> filters.withDefaultFilters()
              // Without stored filters the result is empty
              !hasFilters -> emptyList()
              else -> filters!!
            }
          }

          defaultFilters
        }
  }

  override fun saveSelectedFilters(userId: String, chainId: String, identifier: String, filters: List<AdSlot>) {
    saveFilters(userId, PRODUCT_SELECTED_FILTERS_MAP, chainId, identifier, filters)
  }

  override fun fetchSelectedFilters(userId: String, chainId: String, identifier: String): Single<List<AdSlot>> {
    return userSessionContextDataSource
        .extractSession(userId) { context -> context.getAvailableFilters(chainId, identifier) }
  }

  // Appends the default filter unless a facet of type 8 is already present
  private fun List<AdSlot>?.withDefaultFilters(): List<AdSlot> {
    // A null receiver yields just the default filter, and an existing facet of that type leaves
    // the list unchanged, so the default is never added twice.
    return this
        ?.let { filters ->
          if (filters.any { field -> field.fieldType == 8.toByte() }) filters else filters.plusElement(InStockStatus)
        }
        ?: listOf(InStockStatus)
  }

  override fun saveAvailableFilters(userId: String, chainId: String, identifier: String, filters: List<AdSlot>) =
      saveFilters(userId, PRODUCT_AVAILABLE_FILTERS_MAP, chainId, identifier, filters)

  override fun saveSortRequest(userId: String, identifier: String) {
    userSessionContextDataSource.setValue(userId, PRODUCT_FILTER_SORT_REQUEST, identifier)
  }

  override fun clearSortRequest(userId: String) {
    userSessionContextDataSource.removeValue(userId, PRODUCT_FILTER_SORT_REQUEST)
  }

  override fun clearSelectedFilters(userId: String, chainId: String, identifier: String) {
    removeSelectedFilter(userId, PRODUCT_SELECTED_FILTERS_MAP, chainId, identifier)
  }

  private fun removeSelectedFilter(userId: String, key: String, chainId: String, identifier: String) {
    // Removes only the identifier's entry inside the chain's map, keeping the chain entry even if
    // it becomes empty; an unknown chain leaves the map unchanged and a missing map is written as
    // empty.
    userSessionContextDataSource.modifyData<Map<String, Map<String, List<AdSlot>>>>(userId, key) { map ->
      map?.let { current ->
        current[chainId]
            ?.minus(identifier)
            ?.let { inner ->
              current.plus(chainId to inner)
            }
            ?: current
      } ?: emptyMap()
    }.subscribeWith(createSilentObserver())
  }

  private fun saveFilters(userId: String, key: String, chainId: String, identifier: String, filters: List<AdSlot>) {
    // Replaces the list for this identifier and keeps other identifiers and chains, creating the
    // maps when absent. Example: {c1:{x:[a]}} saved with c1, y, [b] becomes {c1:{x:[a], y:[b]}}.
    // The result is subscribed at once, so the write starts on call and nothing is returned to the
    // caller.
    userSessionContextDataSource.modifyData<Map<String, Map<String, List<AdSlot>>>>(userId, key) { map ->
      map?.let { current ->
        val inner = current[chainId]?.plus(identifier to filters) ?: mapOf(identifier to filters)
        current.plus(chainId to inner)
      } ?: mapOf(chainId to mapOf(identifier to filters))
    }.subscribeWith(createSilentObserver())
  }
}
