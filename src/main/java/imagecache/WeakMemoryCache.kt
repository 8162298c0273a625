package imagecache

import coil.memory.MemoryCache
import android.content.ComponentCallbacks2
import android.graphics.Bitmap
import java.lang.ref.WeakReference

class WeakMemoryCache : SizedMemoryCache {
    @Synchronized
    override fun trimToSize(maxSize: Int) =
        when {
            // Sweeps at RUNNING_LOW and above, except exactly UI_HIDDEN.
            maxSize >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW && maxSize != ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN -> {
                removeCollected()
            }
            else -> Unit
        }

    @Synchronized
    override fun put(
        key: MemoryCache.Key,
        bitmap: Bitmap,
        extras: Map<String, Any>,
        size: Int,
    ) {
        val list = entries.getOrPut(key) { arrayListOf() }
        // The identity hash and the reference check together recognise the very same bitmap object
        // under this key.
        val identityHash = System.identityHashCode(bitmap)
        val entry = WeakEntry(identityHash, WeakReference(bitmap), extras, size)

        /**
         * Keep the list sorted by descending size: the new entry goes before the first entry
         * that is not larger than it. If that entry holds the same bitmap, it is replaced instead.
         */
        var i = 0
        val l = list.size

        while (i < l) {
            // Example: with sizes [9, 5, 2] and a new size 5, the loop stops at index 1. A
            // different bitmap gives [9, 5, 5, 2], while the same bitmap replaces that entry.
            if (size >= list[i].size) {
                if (list[i].identityHash == identityHash && list[i].reference.get() === bitmap) {
                    list[i] = entry
                } else {
                    list.add(i, entry)
                }
                break
            }
            i++
        }

        // No entry was smaller or equal, so the new entry is the smallest and goes last.
        if (i == l) {
            list.add(entry)
        }

        maybeTrim()
    }

    @Synchronized
    override fun get(key: MemoryCache.Key): MemoryCache.Value? {
        val list = entries[key] ?: return null

        // Because of the list order, the largest live bitmap wins; cleared references are skipped
        // here, not removed.
        val result =
            list.firstNotNullOfOrNull { entry ->
                entry.reference.get()?.let { bitmap ->
                    MemoryCache.Value(bitmap, entry.extras)
                }
            }

        maybeTrim()
        return result
    }

    private fun maybeTrim() {
        // size counts calls, not bytes. Because of the post-increment, the eleventh put or get
        // after a sweep runs removeCollected, which resets it to 0.
        if (size++ >= 10) {
            removeCollected()
        }
    }

    fun removeCollected() {
        size = 0
        entries.entries.iterator().apply {
            while (hasNext()) {
                val entry = next()
                // A list with zero or one entries is dropped when it has no live reference.
                if (entry.value.count() <= 1) {
                    if (entry.value.firstOrNull()?.reference?.get() == null) {
                        remove()
                    }
                } else {
                    // Indices shift left by one for every entry already removed.
                    var removed = 0
                    // Example: if the first two of three are cleared, j=0 and j=1 both remove
                    // index 0, and j=2 checks index 0.
                    for (j in 0..<entry.value.count()) {
                        val index = j - removed
                        if (entry.value[index].reference.get() == null) {
                            entry.value.removeAt(index)
                            removed++
                        }
                    }
                    if (entry.value.isEmpty()) {
                        remove()
                    }
                }
            }
        }
    }

    /**
     * Number of puts and gets since the last sweep.
     */
    private var size = 0

    private val entries = mutableMapOf<MemoryCache.Key, ArrayList<WeakEntry>>()

    /**
     * size is whatever the caller passed, and lists are ordered by it.
     */
    internal class WeakEntry(
        val identityHash: Int,
        val reference: WeakReference<Bitmap>,
        val extras: Map<String, Any>,
        val size: Int,
    )

    companion object
}
