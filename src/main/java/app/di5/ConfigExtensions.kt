/*
 * Builds the config fetcher with a default config that turns the scan and search flags off, and
 * reads those two flags from a key-value store. The store from defaultConfigStore holds no keys
 * and answers every lookup with the caller's default, so isScanEnabled and isSearchEnabled on it
 * return their default argument, false unless one is passed.
 */
package app.di5

import android.content.Context
import app.config.ConfigCache
import app.config.ConfigFetcher
import app.config.createConfigRepository
import app.network.ServiceFactory
import app.settings2.KeyValueStore
import com.caltano.framework.config.moshi.SwiftlyConfigData
import config.cache.create
import config.json.BooleanConfigValue

internal fun ConfigFetcher.Companion.createConfigFetcher(
    context: Context,
    network: ServiceFactory,
): ConfigFetcher {
    // The keys given false here are the same keys that isScanEnabled and isSearchEnabled read.
    return createConfigRepository(
        defaultConfig = SwiftlyConfigData(
            configurations = mapOf(
                "scanEnable" to BooleanConfigValue(false),
                "searchEnable" to BooleanConfigValue(false),
            ),
        ),
        network = network,
        cache = ConfigCache.create(context),
    )
}

internal fun ConfigFetcher.Companion.defaultConfigStore(): KeyValueStore =
    object : KeyValueStore {
        override fun <T : Any> getWithDefault(key: String, defaultValue: T): T = defaultValue

        override fun keySet(): Set<String> = emptySet()
    }

internal fun KeyValueStore.isScanEnabled(default: Boolean = false) =
    getWithDefault("scanEnable", default)

internal fun KeyValueStore.isSearchEnabled(default: Boolean = false) =
    getWithDefault("searchEnable", default)
