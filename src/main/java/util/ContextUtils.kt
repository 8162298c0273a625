package util

import android.content.Context
import android.util.TypedValue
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

    /** The colour that [context]'s theme gives the attribute [attr]; 0 (transparent) where the theme gives none. */
    fun resolveColor(context: Context, attr: Int): Int =
        TypedValue().let { if (context.theme.resolveAttribute(attr, it, true)) it.data else 0 }
}
