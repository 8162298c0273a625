package util

import android.view.View
import app.android.setOnDebouncedClickListener

/** Visibility and click helpers the product views take on several views at once. */
object ViewUtils {
    fun hide(vararg views: View) = views.forEach { it.visibility = View.GONE }

    fun show(vararg views: View) = views.forEach { it.visibility = View.VISIBLE }

    /** A click that runs [action] once however fast the view is tapped again. */
    fun onClick(view: View, action: () -> Unit) = view.setOnDebouncedClickListener { action() }
}
