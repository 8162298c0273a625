/*
 * Builds a ConfigRepository and exposes it only as a ConfigFetcher, through the companion
 * extension.
 */
package app.config

import app.network.ServiceFactory
import app.settings2.KeyValueStore

fun ConfigFetcher.Companion.createConfigRepository(defaultConfig: KeyValueStore, network: ServiceFactory, cache: ConfigCache): ConfigFetcher {
  val repository = ConfigRepository(defaultConfig, network, cache)
  return repository
}
