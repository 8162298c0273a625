package app.ui3

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.core.view.doOnPreDraw
import androidx.viewpager2.widget.ViewPager2

/**
 * Request layout of the view and its children (except ViewPager2)
 */
fun requestLayoutRecursively(view: View) {
    // ViewPager2 and everything below it is skipped, and no layout is requested for it.
    if (view is ViewPager2) {
        return
    }
    if (view is ViewGroup) {
        // request a layout for the ViewGroup
        view.requestLayout()

        // and then postpone the requestLayout of the child views until their next pre-draw
        for (child in view.children) {
            // Each child's subtree is requested only at that child's next pre-draw, never within
            // this call.
            child.doOnPreDraw {
                requestLayoutRecursively(child)
            }
        }
    }
}
