package store.repository

import io.reactivex.w_2
import app.store2.LatLng2

interface ChainConfigFetcher {

  fun fetchCurrentStore(): w_2<LatLng2>

  /**
   * An empty named companion, so factories can be added as extensions on
   * ChainConfigFetcherFactory.
   */
  companion object ChainConfigFetcherFactory
}
