package app.cache.keys

import coil.request.Options

/**
 * Makes the memory-cache key of an image request's data.
 */
interface KeyFactory<T> {
    fun generateKey(data: T, adjuster: Options): String
}
