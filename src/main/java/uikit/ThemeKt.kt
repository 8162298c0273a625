/*
 * Small Android view helpers: a landscape check, and resolving a theme colour attribute, which
 * setTextColorAttr applies to a TextView.
 */
package uikit

import android.content.Context
import android.content.res.Configuration
import android.util.TypedValue
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt

fun Context.isLandscape(): Boolean = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

/** The colour that the theme gives [attr]; 0 when the theme has none. */
@ColorInt
fun Context.getColorFromAttr(@AttrRes attr: Int): Int {
    val value = TypedValue()
    if (!theme.resolveAttribute(attr, value, true)) return 0
    // A non-zero resource id means the attribute points to a colour resource, which is read
    // through getColor. Otherwise the colour is written inline and data holds it. A 0 return is a
    // fully transparent colour int.
    return if (value.resourceId != 0) getColor(value.resourceId) else value.data
}

fun TextView.setTextColorAttr(@AttrRes attr: Int) {
    setTextColor(context.getColorFromAttr(attr))
}
