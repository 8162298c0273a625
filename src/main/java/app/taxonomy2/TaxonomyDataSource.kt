package app.taxonomy2

import app.data.CachingStrategy
import app.util2.Clock
import kotlinx.datetime.Instant
import io.reactivex.Completable
import io.reactivex.Single
import taxonomy.Taxonomy
import taxonomy.TaxonomyMenuInfo

/**
 * Represents a data source for [Taxonomy].
 *
 * Provides access to taxonomy retrieval, including features like caching and expiration policies.
 *
 * @see [Taxonomy]
 * @see [TaxonomyMenuInfo]
 */
interface TaxonomyDataSource {

  /**
   * A [CachePolicyFactory] creates specific [CachePolicy] instances for a [TaxonomyDataSource].
   */
  companion object CachePolicyFactory {

    /**
     * A utility function to create a [CachePolicy] based on the passed validIntervalMillis
     *
     * @param validIntervalMillis number of milliseconds start from cache time
     *                            Taxonomy data should considered as valid.
     *
     */
    fun createPolicy(validIntervalMillis: Long): CachePolicy {
      // A zero interval returns false for any stored value not after the current time.
      return ValidityCachePolicy(validIntervalMillis)
    }

    /**
     * A simple implementation of [CachePolicy] based on a predefined period.
     */
    private class ValidityCachePolicy(private val validIntervalMillis: Long) : CachePolicy {
      /**
       * Returns true while the cached value is still inside its interval, which is when
       * TaxonomyRepository serves it.
       */
      override fun isExpired(stored: Instant): Boolean {
        val now = Clock.DefaultClock.currentTimeMillis()

        // With toEpochMilliseconds() at 1000 and an interval of 60000, this returns true until the current time
        // reaches 61000.
        return stored.toEpochMilliseconds() + validIntervalMillis > now
      }
    }
  }

  /**
   * **Fetches a [Taxonomy] instance, applying the given [cachingStrategy].**
   *
   * @param userId The ID of the currently logged-in User.
   * @param chainId The ID of the chain associated with the Taxonomy.
   * @param taxonomyId The ID of the Taxonomy to retrieve.
   * @param cachingStrategy The cache policy to apply when fetching or updating data.
   * @param baseUrlOverride An optional URL for overriding the default base URL for remote fetching.
   *
   * @return a [Single] emitter that emits a deserialized [Taxonomy].
   *
   * @see [Taxonomy]
   * @see [CachingStrategy]
   */
  fun fetchTaxonomy(
    userId: String,
    chainId: String,
    taxonomyId: String,
    cachingStrategy: CachingStrategy,
    baseUrlOverride: String? = null
  ): Single<Taxonomy>

  /**
   * **Fetches the associated [TaxonomyMenuInfo], applying the given [cachingStrategy].**
   *
   * @param userId The ID of the currently logged-in User.
   * @param chainId The ID of the chain associated with the Taxonomy.
   * @param taxonomyId The ID of the Taxonomy to retrieve.
   * @param taxonomyNodeId The ID of the [TaxonomyNode] to retrieve [TaxonomyMenuInfo] from.
   * @param siteId The user's current SiteId.
   * @param networkId The ID of the User's network.
   * @param cachingStrategy The cache policy to apply when fetching or updating data.
   * @param screenName The name of the screen that is using this menu navigation.
   * @param baseUrlOverride An optional URL for overriding the default base URL for remote fetching.
   * @param adSize (Optional) The size of ads to include when possible. Default Value: `375x*`
   *
   * @return a [Single] emitter that emits a deserialized [TaxonomyMenuInfo].
   *
   * @see [TaxonomyMenuInfo]
   * @see [CachingStrategy]
   */
  fun fetchTaxonomyMenuInfo(
    userId: String,
    chainId: String,
    taxonomyId: String,
    taxonomyNodeId: String,
    siteId: String,
    networkId: String,
    cachingStrategy: CachingStrategy,
    screenName: String,
    baseUrlOverride: String? = null,
    adSize: String = "375x*"
  ): Single<TaxonomyMenuInfo>

  /**
   * Contract for a taxonomy fetcher that reads and stores cached [Taxonomy] instances.
   *
   * @see [CachePolicy]
   */
  interface TaxonomyFetcher {

    /**
     * Fetches an instance of [Taxonomy] from cache, or emits an error if none can be used.
     */
    fun fetch(userId: String, chainId: String, taxonomyId: String): Single<Taxonomy>

    /**
     * Stores a [Taxonomy] instance into cache.
     */
    fun storeTaxonomy(userId: String, chainId: String, taxonomyId: String, taxonomy: Taxonomy): Completable
  }

  /**
   * [CachePolicy] is used to decide whether a locally cached taxonomy is or not expired.
   */
  interface CachePolicy {
    /**
     * TaxonomyRepository returns the cached taxonomy when this is true and an error when it is
     * false.
     */
    fun isExpired(stored: Instant): Boolean
  }
}
