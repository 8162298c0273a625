package app.taxonomy

import kotlinx.datetime.Instant
import taxonomy.Taxonomy

/**
 * Provides information about a cached [Taxonomy] and a marker about when the
 * cached version was added to the cache.
 *
 * @property[cachedTimeMillisUtc]   A marker indicating how recent the [taxonomy] is.
 *
 * @property[taxonomy]              Gets the cached [Taxonomy] information.
 *
 * @see         createCachedTaxonomy            On [Taxonomy].
 */
interface CachedTaxonomy {

    /**
     * Gets the marker indicating how recent the [taxonomy] is.
     */
    val cachedTimeMillisUtc: Instant

    /**
     * Gets the cached [Taxonomy] information.
     */
    val taxonomy: Taxonomy

    /**
     * Companion object.
     */
    companion object
}
