/*
 * Same contract as MemoryCache, except that put receives each entry's precomputed size from the
 * caller.
 */
package imagecache

import coil.memory.MemoryCache
import android.graphics.Bitmap

interface SizedMemoryCache {
    fun trimToSize(maxSize: Int)

    fun put(
        key: MemoryCache.Key,
        bitmap: Bitmap,
        extras: Map<String, Any>,
        size: Int,
    )

    operator fun get(key: MemoryCache.Key): MemoryCache.Value?
}
