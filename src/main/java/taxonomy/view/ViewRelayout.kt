package taxonomy.view

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.core.view.doOnPreDraw
import androidx.viewpager2.widget.ViewPager2

/**
 * Requests a layout pass on [view] and, before each child's next draw, on its descendants.
 * [ViewPager2] subtrees are skipped.
 */
fun requestLayoutRecursively(view: View) {
    // ViewPager2 subtrees are left alone. A view that is not a ViewGroup gets no requestLayout
    // either.
    if (view !is ViewPager2) {
        (view as? ViewGroup)?.apply {
            requestLayout()
            children.forEach {
                // Each child is handled just before its next draw, so deeper levels are relaid one
                // pre-draw pass later.
                it.doOnPreDraw { child ->
                    requestLayoutRecursively(child)
                }
            }
        }
    }
}
