package dv

import android.view.View
import android.view.ViewGroup
import app.android.setOnDebouncedClickListener

/** View helpers that the store details take on several views at once. */
object ViewUtils {
    /** Gives each of [views] the same [visibility]. */
    fun setVisibility(visibility: Int, vararg views: View) {
        views.forEach { it.visibility = visibility }
    }

    /** Adds [views] to [group], in order. */
    fun addAll(group: ViewGroup, vararg views: View) {
        views.forEach { group.addView(it) }
    }

    /** A click that runs [action] once however fast the view is tapped again. */
    fun View.debouncedClick(action: () -> Unit) = setOnDebouncedClickListener { action() }

    /** Flattens the view: no elevation and no pressed translation. */
    fun View.removeElevation() {
        elevation = 0f
        translationZ = 0f
        stateListAnimator = null
    }
}
