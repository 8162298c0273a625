package store.repository

import io.reactivex.Observable
import app.store2.SwiftlyAddress

/** Repository for managing addresses by name. */
interface AddressRepository {
  /**
   * Searches for an address by name.
   *
   * @param name The name of the address to search for.
   */
  fun searchAddresses(
    name: String,
    maxResults: Int = 1
  ): Observable<SwiftlyAddress>

  /**
   * An empty named companion that is open to extension functions for creating instances.
   */
  companion object AddressRepositoryFactory
}
