/*
 * Resolves a chain's config. A valid cached entry is returned directly; otherwise the network is
 * queried, and any stale cached Data supplies the If-Modified-Since value and the fallback config.
 * The network path loads metadata whose label is the config file URL, then requests that file. A
 * 2xx body is stored and diffed against the previous config for analytics, a 304 revalidates the
 * cache, and other outcomes fall back to the previous config or defaultConfig.
 */
package app.config

import analytics.AnalyticsClient
import app.network.ServiceFactory
import app.settings2.KeyValueStore
import app.util2.ValueOrError
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.schedulers.Schedulers
import rx.toValueOrError

class ConfigRepository(val defaultConfig: KeyValueStore, private val network: ServiceFactory, val cache: ConfigCache) : ConfigFetcher {

  override fun fetchConfig(chainId: String, requestContext: List<Pair<String, String>>): Single<KeyValueStore> =
    cache.cachedConfig(chainId).toValueOrError().flatMap { configOrError -> resolveConfigOrError(chainId, requestContext, configOrError) }

  fun logConfigChange(url: String, key: String, value: String) {
    AnalyticsClient.logEvent("slow_moving_configuration_update",
        mapOf("ServiceURI" to url, "SlowMovingConfigurationKey" to key,
            "SlowMovingConfigurationValue" to value))
  }

  /**
   * Compares each key against a fresh Any() default, so a key missing from previousConfig counts
   * as changed, and a null previousConfig logs every new key. Keys only in previousConfig are
   * logged with an empty value.
   */
  fun reportConfigDiff(previousConfig: KeyValueStore?, url: String, newConfig: KeyValueStore) {
    val newConfigKeys = newConfig.keySet()
    newConfigKeys.forEach { configKey ->
      val newConfigValue = newConfig.getWithDefault(configKey, Any())
      val previousConfigValue = previousConfig?.getWithDefault(configKey, Any())
      if (newConfigValue != previousConfigValue) {
        logConfigChange(url, configKey, newConfigValue.toString())
      }
    }
    // Report keys that are no longer present
    val configKeysToRemove = previousConfig?.keySet()
    configKeysToRemove?.filter { configKey -> !newConfigKeys.contains(configKey) }?.forEach { configKey -> logConfigChange(url, configKey, "") }
  }

  /**
   * Only a CacheInvalidException passes its stale Data on so the request can be conditional; any
   * other cache error fetches with no previous config.
   */
  private fun resolveConfigOrError(chainId: String, requestContext: List<Pair<String, String>>, configOrError: ValueOrError<ConfigCache.Data>): SingleSource<KeyValueStore> {
    return when (configOrError.hasValue) {
      true -> Single.just(configOrError.requireValue().config)
      false -> fetchConfigFromNetwork(chainId,
          when (val error = configOrError.requireError()) {
            is ConfigCache.CacheInvalidException -> error.cachedData
            else -> null
          }, requestContext)
    }
  }

  /**
   * Tries the given previous config first, then the valid cached config, then stale data from
   * CacheInvalidException, and finally defaultConfig.
   */
  fun loadCachedOrPreviousConfig(chainId: String, previous: ConfigCache.Data?): Single<KeyValueStore> =
    when (previous) {
      null -> cache.cachedConfig(chainId).toValueOrError().map { configOrError ->
        when (configOrError.hasValue) {
          true -> configOrError.requireValue().config
          false -> when (val error = configOrError.requireError()) {
            is ConfigCache.CacheInvalidException -> error.cachedData.config
            else -> defaultConfig
          }
        }
      }
      else -> Single.just(previous.config)
    }

  fun fetchConfigFromNetwork(chainId: String, previous: ConfigCache.Data?,
      requestContext: List<Pair<String, String>>): Single<KeyValueStore> {
    val configService = network.createConfigService()
    // Both requests subscribe on the io scheduler, and the metadata label doubles as the file URL
    // and is paired with the response so the diff log can record it.
    return configService.fetchConfigMetaData().subscribeOn(Schedulers.io()).flatMap { configMeta ->
      configService.fetchConfigFile(configMeta.label, previous?.serverLastModifiedString, requestContext.toMap())
          .subscribeOn(Schedulers.io()).map { response -> configMeta.label to response }
    }.flatMap { (url, response) ->
      when (response.code()) {
        in 200..299 -> {
          // A 2xx body is cached with its Last-Modified header, or an empty string when that
          // header is absent; a failing store is swallowed so the new config is still emitted.
          response.body()?.let { newConfig ->
            val newLastModifiedString = response.headers()["Last-Modified"]
            return@flatMap cache.storeConfig(chainId, newConfig, newLastModifiedString ?: "").onErrorComplete().toSingleDefault(newConfig).apply {
              // apply runs when the Single is built, not when it is subscribed, so the diff is
              // logged before the store completes.
              reportConfigDiff(previous?.config, url, newConfig)
            }
          }
          // No body: fall back to the cached or previous config
          loadCachedOrPreviousConfig(chainId, previous)
        }
        // A 304 refreshes the cache and emits the previous config, or defaultConfig if there was
        // none.
        304 -> cache.revalidateExistingCache(chainId).onErrorComplete().toSingleDefault(previous?.config ?: defaultConfig)
        else -> Single.just(previous?.config ?: defaultConfig)
      }
    }.onErrorResumeNext {
      // Any network-chain error falls back to the previous or cached config; if that also fails,
      // defaultConfig is emitted.
      loadCachedOrPreviousConfig(chainId, previous)
    }.onErrorReturnItem(defaultConfig)
  }
}
