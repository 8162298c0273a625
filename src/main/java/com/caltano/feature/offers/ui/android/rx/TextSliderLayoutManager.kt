/*
 * A horizontal LinearLayoutManager that snaps items with LinearSnapHelper, turns short taps into
 * clicks, and reports which item settles nearest the center. When scrolling goes idle, the child
 * closest to the center is pushed into `positions`. The chain set up in `onAttachedToWindow`
 * passes at most one position per touch-down, pairs it with `itemsGeneration`, drops repeats and
 * calls the listener. `selectedPosition` tracks the highlighted item through its view's
 * `isSelected` flag, and `onItemsChanged` resets it. Because `recyclerView` is lateinit, any
 * highlight change for a non-negative position needs the manager attached first.
 */
package com.caltano.feature.offers.ui.android.rx

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import kotlin.math.absoluteValue
import io.reactivex.subjects.PublishSubject
import rx.addTo
import io.reactivex.disposables.CompositeDisposable

public class TextSliderLayoutManager @JvmOverloads constructor(
    private val context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayoutManager(context, attrs, defStyleAttr, defStyleRes),
    RecyclerView.OnItemTouchListener {

    public interface OnItemSelectedListener {
        public fun onPositionSelected(position: Int)
    }

    private val snapHelper: LinearSnapHelper = LinearSnapHelper()
    /**
     * Emissions are delivered synchronously on the thread that calls `onNext`.
     */
    private val positions: PublishSubject<Int> = PublishSubject.create()

    /**
     * By default the whole item view receives the `isSelected` flag.
     */
    private var viewExtractor: (RecyclerView.ViewHolder) -> View = ItemViewProvider
    private var onItemSelectedListener: OnItemSelectedListener? = null
    private var selectedPosition: Int = RecyclerView.NO_POSITION
    private lateinit var recyclerView: RecyclerView

    /**
     * Compared only against horizontal movement, in pixels.
     */
    private var touchSlop = 10f
    /**
     * Stays null until the first touch-down, in which case a release never counts as a click.
     */
    private var touchDownX: Float? = null
    private var touchedView: View? = null
    /**
     * Ensures the highlight is re-applied once after the first layout that follows each items
     * change.
     */
    private var selectedOnLayout = false
    /**
     * Bumped on every items change, so the same position reported for a new set of items is not
     * dropped as a repeat.
     */
    private var itemsGeneration = 0
    /**
     * Starts true, so no position is reported until the user has touched the list.
     */
    private var blocked = true

    init {
        this.setOrientation(RecyclerView.HORIZONTAL)
    }

    override fun onAttachedToWindow(recyclerView: RecyclerView) {
        super.onAttachedToWindow(recyclerView)
        this.recyclerView = recyclerView
        snapHelper.attachToRecyclerView(this.recyclerView)
        this.recyclerView.addOnItemTouchListener(this)

        // Filtering runs before distinctUntilChanged, so landing again on the last reported
        // position of the same items after a new touch is not reported.
        positions.filter { it.acceptPosition() }
            .map { it to itemsGeneration }
            .distinctUntilChanged()
            .subscribe { notifyPositionSelected(it.first) }
            .addTo(disposables)
    }

    // Lets a single position through after each touch-down.
    private fun Int.acceptPosition(): Boolean {
        return when {
            // While blocked, every position is dropped. The first one let through re-blocks the
            // gate until the next ACTION_DOWN.
            blocked -> false
            else -> {
                blocked = true
                true
            }
        }
    }

    override fun onDetachedFromWindow(view: RecyclerView, recycler: RecyclerView.Recycler) {
        super.onDetachedFromWindow(view, recycler)
        snapHelper.attachToRecyclerView(null)
        recyclerView.removeOnItemTouchListener(this)
        // `clear` disposes the subscription but keeps the composite usable, so a later attach can
        // subscribe again.
        disposables.clear()
    }

    override fun onItemsChanged(recyclerView: RecyclerView) {
        super.onItemsChanged(recyclerView)
        // Unhighlights the old item before the position is forgotten. Once it is forgotten, its
        // view could not be found again.
        setItemSelected(selectedPosition, false)
        setSelectedPosition(RecyclerView.NO_POSITION)
        selectedOnLayout = false
        itemsGeneration++
    }

    public fun setSelectedPosition(position: Int) {
        // The previous item is always unhighlighted first. A negative position is stored without
        // highlighting anything.
        setItemSelected(selectedPosition, false)
        selectedPosition = position
        if (selectedPosition >= 0) {
            setItemSelected(selectedPosition, true)
        }
    }

    private fun setItemSelected(position: Int, isItemSelected: Boolean) {
        if (position < 0) return
        // Only views that are currently laid out can be updated. Off-screen positions are skipped
        // until `onLayoutCompleted` re-applies the highlight.
        recyclerView.findViewHolderForAdapterPosition(position)?.let { viewHolder ->
            viewExtractor.invoke(viewHolder).isSelected = isItemSelected
        }
    }

    override fun onInterceptTouchEvent(recyclerView: RecyclerView, motionEvent: MotionEvent): Boolean {
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {
                blocked = false
                touchDownX = motionEvent.x
                // Null when the touch falls between children, in which case ACTION_UP falls
                // through and returns false.
                touchedView = recyclerView.findChildViewUnder(motionEvent.x, motionEvent.y)
            }
            MotionEvent.ACTION_UP -> {
                // A release close to the touch-down point counts as a click.
                val isClick = touchDownX?.let { (it - motionEvent.x).absoluteValue < touchSlop } ?: false

                touchedView?.let { view ->
                    if (isClick) view.performClick()
                    // performClick runs only for a click, which is reported as intercepted.
                    return isClick
                }
            }
        }

        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {

    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {

    }

    override fun onLayoutCompleted(state: RecyclerView.State) {
        super.onLayoutCompleted(state)
        if (selectedOnLayout || selectedOnLayout) return

        // Covers the case where the selected view did not exist when the position was set.
        setItemSelected(selectedPosition, true)
        selectedOnLayout = true
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)

        val childCount = recyclerView.childCount
        if (childCount == 0) return

        when (state) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                val center = getCenterX()
                // Starting at the list's width means only a child closer than that can be chosen.
                // With equal distances, the earlier child wins because of the strict comparison.
                var minDistance = recyclerView.width
                var newPosition = RecyclerView.NO_POSITION

                // Pick the child whose center is closest to the center of the list.
                for (i in 0 until childCount) {
                    val child = recyclerView.getChildAt(i)

                    // For example, with children centered at 300 and 520 and a list center of 500,
                    // the distances are 200 and 20, so the second child's adapter position is
                    // chosen.
                    val childCenterX = getDecoratedLeft(child) + (getDecoratedRight(child) - getDecoratedLeft(child)) / 2
                    val distance = (childCenterX - center).absoluteValue
                    if (distance < minDistance) {
                        minDistance = distance
                        newPosition = recyclerView.getChildAdapterPosition(child)
                    }
                }

                // Emitted before the position is stored, so the listener runs while
                // `selectedPosition` still holds the old value.
                positions.onNext(newPosition)
                setSelectedPosition(newPosition)
                setItemSelected(selectedPosition, true)
            }
            RecyclerView.SCROLL_STATE_DRAGGING, RecyclerView.SCROLL_STATE_SETTLING -> {
                // The highlight is removed while the list moves and restored once it is idle
                // again.
                setItemSelected(selectedPosition, false)
            }
        }
    }

    private fun getCenterX(): Int {
        return recyclerView.left + (recyclerView.right - recyclerView.left) / 2
    }

    private fun notifyPositionSelected(position: Int) {
        onItemSelectedListener?.onPositionSelected(position)
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        // Orientation is set to horizontal in `init`, so this returns 0 only if the orientation is
        // later changed.
        return if (getOrientation() != RecyclerView.HORIZONTAL) 0 else super.scrollHorizontallyBy(dx, recycler, state)
    }

    public fun setOnItemSelectedListener(onItemSelectedListener: OnItemSelectedListener?) {
        this.onItemSelectedListener = onItemSelectedListener
    }

    public fun getSelectedPosition(): Int {
        return selectedPosition
    }

    private object ItemViewProvider : (RecyclerView.ViewHolder) -> View {
        override fun invoke(holder: RecyclerView.ViewHolder): View {
            return holder.itemView
        }
    }

    /**
     * Declared last, but it is first used in `onAttachedToWindow`, which runs after construction
     * has finished.
     */
    private val disposables = CompositeDisposable()
}
