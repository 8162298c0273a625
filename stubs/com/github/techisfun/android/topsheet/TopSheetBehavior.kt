// Stand-in for the topsheet library's TopSheetBehavior (com.github.techisfun android-topsheet is not served by the
// registry here): a CoordinatorLayout behaviour that hangs its view from the top of the parent. Collapsed, only the
// bottom peekHeight pixels of the view reach into the parent; expanded, the whole view shows from the parent's top.
// States change at once, without a drag or an animation.
package com.github.techisfun.android.topsheet

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout

class TopSheetBehavior<V : View>(context: Context? = null, attrs: AttributeSet? = null) :
    CoordinatorLayout.Behavior<V>(context, attrs) {

    private var sheet: V? = null

    var state: Int = STATE_COLLAPSED
        set(value) {
            field = value
            sheet?.let { place(it) }
        }

    var peekHeight: Int = 0
        set(value) {
            field = maxOf(0, value)
            sheet?.let { place(it) }
        }

    override fun onLayoutChild(parent: CoordinatorLayout, child: V, layoutDirection: Int): Boolean {
        parent.onLayoutChild(child, layoutDirection)
        sheet = child
        place(child)
        return true
    }

    private fun place(child: V) {
        val top = if (state == STATE_EXPANDED) 0 else peekHeight - child.height
        child.offsetTopAndBottom(top - child.top)
    }

    companion object {
        const val STATE_EXPANDED = 3
        const val STATE_COLLAPSED = 4

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun <V : View> from(view: V?): TopSheetBehavior<V> {
            val params = view?.layoutParams as? CoordinatorLayout.LayoutParams
                ?: throw IllegalArgumentException("The view is not a child of CoordinatorLayout")
            return params.behavior as? TopSheetBehavior<V>
                ?: throw IllegalArgumentException("The view is not associated with TopSheetBehavior")
        }
    }
}
