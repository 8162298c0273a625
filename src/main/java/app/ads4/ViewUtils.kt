/*
 * Requests layout on a view group at once, and on each child group just before that child's next
 * draw; views that are not groups return immediately.
 */
package app.ads4

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.core.view.doOnPreDraw

fun requestLayoutRecursively(view: View) {
    if (view !is ViewGroup) {
        return
    }

    val children = view.children

    children.forEach { child ->
        child.doOnPreDraw { requestLayoutRecursively(child) }
    }

    view.requestLayout()
}
