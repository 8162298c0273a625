package app.ui

import android.graphics.Canvas
import android.graphics.Paint
import android.util.SparseArray
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws a one-pixel line below each row whose view type has a [Divider]; rows of other view types
 * get none.
 */
class ViewTypeDividerDecoration(private val dividers: SparseArray<Divider>) : RecyclerView.ItemDecoration() {

    class Divider(@ColorInt val color: Int)

    private val paint = Paint()

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val holder = parent.getChildViewHolder(child) ?: continue
            val divider = dividers[holder.itemViewType] ?: continue
            paint.color = divider.color
            val y = child.bottom.toFloat()
            canvas.drawRect(child.left.toFloat(), y - 1f, child.right.toFloat(), y, paint)
        }
    }
}

/** Adds a [ViewTypeDividerDecoration] for the given view types. */
fun RecyclerView.addDividers(dividers: SparseArray<ViewTypeDividerDecoration.Divider>) {
    addItemDecoration(ViewTypeDividerDecoration(dividers))
}
