/*
 * Gives only the list's last item extra bottom spacing, taken from a dimension resource. Other
 * items get no offsets here.
 */
package app.products.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import sysnify.com.luckyrelationshop.R

class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        parent.adapter?.let { adapter ->
            val lastPosition = adapter.itemCount - 1
            val position = parent.getChildAdapterPosition(view)
            // With 10 items, lastPosition is 9, so only the child at adapter position 9 gets the
            // spacing.
            if (position == lastPosition) {
                outRect.bottom = view.resources.getDimensionPixelSize(R.dimen.last_item_bottom_spacing)
            }
        }
    }
}
