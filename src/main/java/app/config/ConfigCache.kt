/*
 * Declares the per-chain config cache contract: reading cached config, storing it with the
 * server's Last-Modified string, and revalidating it, plus an expiry-policy factory. A read that
 * fails with CacheInvalidException still carries the stale Data, so callers can reuse it.
 */
package app.config

import app.settings2.KeyValueStore
import io.reactivex.Completable
import io.reactivex.Single
import java.time.OffsetDateTime

interface ConfigCache {
  class CacheInvalidException(val cachedData: Data) : Exception()

  fun cachedConfig(chainId: String): Single<Data>

  fun storeConfig(chainId: String, config: KeyValueStore, serverLastModifiedString: String): Completable

  fun revalidateExistingCache(chainId: String, time: OffsetDateTime = OffsetDateTime.now()): Completable

  data class Data(val config: KeyValueStore, val serverLastModifiedString: String)

  fun interface CacheExpiryPolicy {

    fun isValid(time: OffsetDateTime): Boolean
  }

  companion object CacheExpiryPolicies {

    /**
     * Milliseconds are truncated to whole seconds, so 1500 counts as 1 second, and the window is
     * measured from lastCacheTime to the current clock.
     */
    private fun isWithinValidity(validMillis: Long, lastCacheTime: OffsetDateTime): Boolean = lastCacheTime.plusSeconds(validMillis / 1000).isAfter(OffsetDateTime.now())

    fun createPolicy(validMillis: Long = 24L * 60 * 60 * 1000): CacheExpiryPolicy = CacheExpiryPolicy { time -> isWithinValidity(validMillis, time) }
  }
}
