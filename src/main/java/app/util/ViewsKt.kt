package app.util

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.RecyclerView

/** The image service's density name for this screen (mdpi to xxxhdpi), as icon URLs ask for it. */
val Context.densitySuffix: String
    get() = when {
        resources.displayMetrics.densityDpi <= DisplayMetrics.DENSITY_MEDIUM -> "mdpi"
        resources.displayMetrics.densityDpi <= DisplayMetrics.DENSITY_HIGH -> "hdpi"
        resources.displayMetrics.densityDpi <= DisplayMetrics.DENSITY_XHIGH -> "xhdpi"
        resources.displayMetrics.densityDpi <= DisplayMetrics.DENSITY_XXHIGH -> "xxhdpi"
        else -> "xxxhdpi"
    }

/** Lets the list scroll on its own or, with false, leaves the scrolling to the screen around it. */
fun RecyclerView.setScrollEnabled(enabled: Boolean) {
    isNestedScrollingEnabled = enabled
}
