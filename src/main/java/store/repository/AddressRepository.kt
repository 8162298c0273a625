package store.repository

import io.reactivex.Observable
import model.Address

/** Repository for managing addresses by name. */
interface AddressRepository {
  /**
   * Searches for an address by name.
   *
   * @param name The name of the address to search for.
   */
  fun getAddress(
    name: String,
    maxResults: Int = 1
  ): Observable<Address>

  /**
   * An empty named companion that is open to extension functions for creating instances.
   */
  companion object AddressRepositoryFactory
}
