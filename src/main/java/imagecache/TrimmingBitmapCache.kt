/*
 * Keeps bitmaps in a size-bounded LRU and passes everything it drops to a delegate
 * SizedMemoryCache. put measures each bitmap with BitmapUtil, and a bitmap larger than the whole
 * LRU goes straight to the delegate. Evicted and replaced entries reach the delegate through
 * entryRemoved. get answers only from the LRU.
 */
package imagecache

import coil.memory.MemoryCache as Cache
import android.content.ComponentCallbacks2
import android.graphics.Bitmap
import androidx.collection.LruCache
import imageutil.BitmapUtil

class TrimmingBitmapCache(
    maxSize: Int,
    private val delegate: SizedMemoryCache,
) : MemoryCache {
    override fun trimToSize(maxSize: Int) =
        when {
            // evictAll sends every entry through entryRemoved, so clearing moves them to the
            // delegate.
            maxSize >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND -> {
                clear()
            }
            // From RUNNING_LOW up to UI_HIDDEN, exclusive, usage is halved: 8 units in use become
            // at most 4.
            maxSize >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW && maxSize < ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN -> {
                lruCache.trimToSize(size / 2)
            }
            else -> Unit
        }

    override fun put(
        key: Cache.Key,
        bitmap: Bitmap,
        extras: Map<String, Any>,
    ) {
        val size = BitmapUtil.sizeOf(bitmap)

        if (size <= maxSize) {
            lruCache.put(key, BitmapEntry(bitmap, extras, size))
        } else {
            // Removing the old entry under this key demotes it first, so it does not linger in the
            // LRU.
            lruCache.remove(key)
            delegate.put(key, bitmap, extras, size)
        }
    }

    override fun get(key: Cache.Key): Cache.Value? = lruCache.get(key)?.run { Cache.Value(bitmap, extras) }

    fun clear() = lruCache.evictAll()

    private val lruCache = SizedLruCache(maxSize, this)

    val maxSize: Int
        get() = lruCache.maxSize()

    val size: Int
        get() = lruCache.size()

    private class BitmapEntry(
        val bitmap: Bitmap,
        val extras: Map<String, Any>,
        val size: Int,
    )

    private class SizedLruCache(
        maxSize: Int,
        private val owner: TrimmingBitmapCache,
    ) : LruCache<Cache.Key, BitmapEntry>(maxSize) {
        /**
         * Move evictions to the weaker layer rather than destroying them immediately.
         */
        override fun entryRemoved(
            evicted: Boolean,
            key: Cache.Key,
            oldValue: BitmapEntry,
            newValue: BitmapEntry?,
        ) {
            // This also runs for remove and for a put that replaces an entry, not only for
            // evictions.
            owner.delegate.put(key, oldValue.bitmap, oldValue.extras, oldValue.size)
        }

        override fun sizeOf(
            key: Cache.Key,
            value: BitmapEntry,
        ): Int = value.size
    }
}
