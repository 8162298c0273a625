/*
 * Supplies one location for the current store through a Single emitting LatLng2.
 */
package store.repository

import io.reactivex.Single
import app.store2.LatLng2

interface ChainConfigFetcher {

  fun fetchCurrentStore(): Single<LatLng2>

  companion object ChainConfigFetcherFactory
}
