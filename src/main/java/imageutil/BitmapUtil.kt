package imageutil

import android.graphics.Bitmap

object BitmapUtil {
    /**
     * Bytes the bitmap holds in memory; a recycled bitmap counts as 0.
     */
    fun sizeOf(bitmap: Bitmap): Int = if (bitmap.isRecycled) 0 else bitmap.allocationByteCount
}
