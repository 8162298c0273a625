/*
 * Fetches a chain's key-value config, optionally sending extra request-context pairs.
 */
package app.config

import app.settings2.KeyValueStore
import io.reactivex.Single

interface ConfigFetcher {
  fun fetchConfig(chainId: String, requestContext: List<Pair<String, String>> = emptyList()): Single<KeyValueStore>

  companion object
}
