package app.products.view

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.core.view.doOnPreDraw

/**
 * Anything that is not a ViewGroup does nothing. For groups it runs again on each child, one level
 * per draw.
 */
fun View.relayoutOnPreDraw() {
    when (this) {
        is ViewGroup -> {
            // Each child repeats this just before it is next drawn; the group then asks for a new layout pass.
            children.forEach { child -> child.doOnPreDraw { it.relayoutOnPreDraw() } }
            requestLayout()
        }
    }
}
