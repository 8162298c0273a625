package screen

import android.content.Context
import android.util.TypedValue

/** The height of the theme's action bar, in pixels (0 when the theme gives none). */
val Context.actionBarHeight: Int
    get() {
        val value = TypedValue()
        return if (theme.resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            TypedValue.complexToDimensionPixelSize(value.data, resources.displayMetrics)
        } else {
            0
        }
    }
