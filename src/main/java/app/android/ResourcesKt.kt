/*
 * Context helpers that read resource entry names and id arrays, and convert dp to pixels using the
 * current display density.
 */
package app.android

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import androidx.annotation.AnyRes
import androidx.annotation.ArrayRes
import androidx.annotation.IntegerRes

fun Context.getResourceName(@AnyRes id: Int): String =
    try {
      resources.getResourceEntryName(id)
    } catch (e: Resources.NotFoundException) {
      "not found: $id"
    }

/**
 * Entries that are not resource references read as 0, so a typed array of [a, text, b] gives [a,
 * 0, b], or [a, b] when filterZeroes is set. The array is recycled right after copying.
 */
fun Context.getResourceIdsFiltered(@ArrayRes arrayResId: Int, filterZeroes: Boolean = false) =
    resources.obtainTypedArray(arrayResId)
        .run {
          MutableList(length()) { getResourceId(it, 0) }
              .also { recycle() }
        }
        .run { if (filterZeroes) filter { it != 0 } else this }

@IntegerRes
@AnyRes
fun Context.getResourceIds(@ArrayRes arrayResId: Int) = getResourceIdsFiltered(arrayResId)

private val Context.displayMetrics
  get() = resources?.displayMetrics

/**
 * Adding 0.5 before truncating rounds positive results to the nearest pixel: 3 dp at density 1.5
 * is 4.5, which gives 5.
 */
fun Context.dpToPx(dp: Int) = (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), displayMetrics) + 0.5f).toInt()
