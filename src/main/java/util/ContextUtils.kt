package util

import android.content.Context
import androidx.core.content.ContextCompat

/**
 * Resource look-ups that take the context explicitly.
 */
object ContextUtils {
    fun getResourceName(context: Context, id: Int): String = context.resources.getResourceName(id)

    fun getColorCompat(context: Context, id: Int): Int = colorOf(context, id)

    /** The resource ids held by the typed array [id], in order; 0 where an item is no resource. */
    fun getIntegerArray(context: Context, id: Int): Array<Int> {
        val array = context.resources.obtainTypedArray(id)
        return try {
            Array(array.length()) { array.getResourceId(it, 0) }
        } finally {
            array.recycle()
        }
    }

    /** The width that a full-width view of [context]'s screen has, in pixels. */
    fun availableWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    /** The colour [id] resolved for [context]'s theme. */
    fun colorOf(context: Context, id: Int): Int = ContextCompat.getColor(context, id)
}
