/*
 * Sealed root of the cache keys; every key carries the id of the user it concerns.
 */
package app.products2

sealed class CacheKey {
    abstract val userId: String
}
