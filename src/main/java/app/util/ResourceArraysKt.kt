package app.util

import android.content.Context
import androidx.annotation.ArrayRes
import androidx.annotation.AnyRes

/** The resource ids that the typed array [arrayId] lists, in order (0 where an item is no reference). */
fun Context.getIntArrayList(@ArrayRes arrayId: Int): List<Int> {
    val array = resources.obtainTypedArray(arrayId)
    return try {
        (0 until array.length()).map { array.getResourceId(it, 0) }
    } finally {
        array.recycle()
    }
}

/** The entry name of the resource [resId], as error messages and focus ids name it. */
fun Context.nameOfResource(@AnyRes resId: Int): String = resources.getResourceEntryName(resId)
