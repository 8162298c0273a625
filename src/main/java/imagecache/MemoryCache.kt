/*
 * Contract for a trimmable, key-based bitmap cache whose entries carry an extras map.
 */
package imagecache

import coil.memory.MemoryCache as Cache
import android.graphics.Bitmap

interface MemoryCache {
    fun trimToSize(maxSize: Int)

    fun put(
        key: Cache.Key,
        bitmap: Bitmap,
        extras: Map<String, Any>,
    )

    fun get(key: Cache.Key): Cache.Value?
}
