/*
 * A closed set of four caching choices, each a shared instance wrapping a code from 0 to 3.
 */
package app.data

sealed interface CachingStrategy {

  companion object {
    /**
     * Each factory returns the same instance on every call, and values compare by their wrapped
     * code.
     */
    private val NO_CACHE: CachingStrategy = CachingStrategyValue(0)
    private val MEMORY_CACHE: CachingStrategy =
      CachingStrategyValue(1)
    private val DISK_CACHE: CachingStrategy = CachingStrategyValue(2)
    private val MEMORY_AND_DISK: CachingStrategy =
      CachingStrategyValue(3)

    fun noCache(): CachingStrategy = NO_CACHE
    fun diskCache(): CachingStrategy = DISK_CACHE
    fun memoryCache(): CachingStrategy = MEMORY_CACHE
    fun memoryAndDisk(): CachingStrategy = MEMORY_AND_DISK
  }
}
