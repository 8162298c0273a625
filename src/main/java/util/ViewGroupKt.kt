package util

import android.view.View
import android.view.ViewGroup

/** Adds the views in the given order. */
fun ViewGroup.addViews(vararg views: View) {
    views.forEach(::addView)
}
