package viewutils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts [spacing] pixels between the items of [view]'s list, along its orientation, and before the
 * first and after the last item as well when [includeEdge] holds; [reverseLayout] swaps the sides.
 */
fun addItemSpacing(view: RecyclerView, spacing: Int, includeEdge: Boolean, reverseLayout: Boolean) {
    view.addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, child: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION) return
            val last = (parent.adapter?.itemCount ?: 0) - 1
            val before = if (position == 0 && !includeEdge) 0 else if (position == 0) spacing else spacing / 2
            val after = if (position == last && !includeEdge) 0 else if (position == last) spacing else spacing - spacing / 2
            val (start, end) = if (reverseLayout) after to before else before to after
            if ((parent.layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.VERTICAL) {
                outRect.set(0, start, 0, end)
            } else {
                outRect.set(start, 0, end, 0)
            }
        }
    })
}
