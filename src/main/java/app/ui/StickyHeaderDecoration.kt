package app.ui

import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps the header of the list's top row drawn over the top of [recyclerView] while the rows scroll under it: the
 * header is the row that [HeaderListener]'s headerPosition gives for the top row, inflated from its headerLayoutId
 * and bound by bindHeader; a tap on it goes to onHeaderClicked.
 */
class StickyHeaderDecoration(recyclerView: RecyclerView, private val listener: HeaderListener) : RecyclerView.ItemDecoration() {

    interface HeaderListener {
        fun isHeader(position: Int): Boolean
        val Int.headerLayoutId: Int
        fun bindHeader(header: View, position: Int)
        fun onHeaderClicked(view: View)
        /** The position of the header that the row at this position belongs to, or -1 for none. */
        val Int.headerPosition: Int
    }

    private var header: View? = null

    init {
        recyclerView.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                val shown = header ?: return false
                if (e.y > shown.height) return false
                if (e.action == MotionEvent.ACTION_UP) listener.onHeaderClicked(shown)
                return true
            }
        })
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        header = null
        val top = parent.getChildAt(0) ?: return
        val position = parent.getChildAdapterPosition(top)
        if (position == RecyclerView.NO_POSITION) return
        val headerPosition = with(listener) { position.headerPosition }
        if (headerPosition < 0) return
        val view = LayoutInflater.from(parent.context).inflate(with(listener) { headerPosition.headerLayoutId }, parent, false)
        listener.bindHeader(view, headerPosition)
        view.measure(
            View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.AT_MOST),
        )
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        // The next header pushes this one up as it reaches it.
        val next = (1 until parent.childCount).map { parent.getChildAt(it) }
            .firstOrNull { listener.isHeader(parent.getChildAdapterPosition(it)) }
        val offset = next?.let { minOf(0, it.top - view.height) } ?: 0
        c.save()
        c.translate(0f, offset.toFloat())
        view.draw(c)
        c.restore()
        header = view
    }
}
