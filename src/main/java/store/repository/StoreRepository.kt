package store.repository

import io.reactivex.Observable
import io.reactivex.Single
import app.store2.LatLng2
import app.store2.Store
import app.store2.StoreSearchResult

/** Repository for managing stores by id and number. */
interface StoreRepository {
  /**
   * Retrieves the store details for the given chainId and storeId.
   *
   * @param chainId The chain ID to retrieve the store details for.
   * @param storeId The store ID to retrieve the store details for.
   * @param baseUrlOverride An optional override for the default base URL.
   */
  fun fetchStoreDetails(
    chainId: String,
    storeId: String,
    baseUrlOverride: String? = null
  ): Single<Store>

  /**
   * Retrieves the store for the given chainId and store number.
   *
   * @param chainId The chain ID to retrieve the store for.
   * @param storeNumber The store number to retrieve the store for.
   * @param baseUrlOverride An optional override for the default base URL.
   */
  fun storeByNumber(
    chainId: String,
    storeNumber: Int,
    baseUrlOverride: String? = null
  ): Single<Store>

  /**
   * Finds the stores of the given chainId near the given location.
   *
   * @param chainId The chain ID to find the stores for.
   * @param centerLatLong The center of the store locator map area
   * @param currentLocation The latitude and longitude of your location.
   * @param limit Max number of stores to return
   * @param offset Number of stores to skip in response
   * @param baseUrlOverride An optional override for the default base URL.
   */
  fun findNearbyStores(
    chainId: String,
    centerLatLong: LatLng2,
    currentLocation: LatLng2?,
    limit: Int = 50,
    offset: Int = 0,
    baseUrlOverride: String? = null
  ): Observable<StoreSearchResult>

  /**
   * An empty named companion, so factories can be added as extensions on StoreRepositoryFactory.
   */
  companion object StoreRepositoryFactory
}
