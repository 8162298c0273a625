/*
 * Exercises a two-layer bitmap memory cache: a size-bounded LRU that hands evicted and oversized
 * bitmaps to a weak-reference layer, and that can be trimmed from a memory callback.
 */
package imagecache

import android.content.ComponentCallbacks2
import android.graphics.Bitmap
import coil.memory.MemoryCache
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TrimmingBitmapCacheTest {
    private fun bitmap() = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888) // 400 bytes

    @Test
    fun evictedAndOversizedBitmapsMoveToTheWeakLayer() {
        val weak = WeakMemoryCache()
        // 800 bytes holds two 400-byte bitmaps, so the third put evicts the least recently used
        // one, "a".
        val cache = TrimmingBitmapCache(maxSize = 800, delegate = weak)
        val (a, b, c) = listOf(bitmap(), bitmap(), bitmap())
        val keyA = MemoryCache.Key("a")

        cache.put(keyA, a, emptyMap())
        cache.put(MemoryCache.Key("b"), b, emptyMap())
        cache.put(MemoryCache.Key("c"), c, emptyMap())

        // "a" left the LRU but is still served by the weak layer while it is referenced.
        assertNull(cache.get(keyA))
        assertSame(a, weak.get(keyA)!!.bitmap)
        assertSame(c, cache.get(MemoryCache.Key("c"))!!.bitmap)

        // 20 × 20 × 4 = 1600 bytes, twice the whole limit, so the LRU never keeps it and it goes
        // straight to the weak layer.
        val big = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)
        cache.put(MemoryCache.Key("big"), big, emptyMap())
        assertNull(cache.get(MemoryCache.Key("big")))
        assertSame(big, weak.get(MemoryCache.Key("big"))!!.bitmap)

        // Trimming at the background level drops "c" from the LRU as well.
        cache.trimToSize(ComponentCallbacks2.TRIM_MEMORY_BACKGROUND)
        assertNull(cache.get(MemoryCache.Key("c")))
    }
}
