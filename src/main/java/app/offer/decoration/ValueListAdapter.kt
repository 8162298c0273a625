/*
 * Shows keyed values in a RecyclerView, binding each label to a text view and the row's content
 * description, and reporting taps through listener.onItemClicked. Programmatic selection goes
 * through selectPosition into a PublishSubject. While the adapter is attached, a subscription
 * drops consecutive repeats and passes in-range positions with a non-null value to
 * listener.onValueSelected. Detaching clears that subscription, and PublishSubject does not
 * replay, so selectPosition calls made while detached are lost. Items are only appended one at a
 * time or cleared all at once.
 */
package app.offer.decoration

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.android.setOnDebouncedClickListener
import rx.addTo
import offers.adapter.KeyedValue
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

/**
 * T pairs a key with an optional value of type E. The extractors pick the label view and the
 * tappable view out of each inflated row.
 */
open class ValueListAdapter<T : KeyedValue<E>, E>(
    private val itemLayout: Int,
    private val textViewExtractor: (RecyclerView.ViewHolder) -> TextView,
    private val clickableContainerExtractor: (RecyclerView.ViewHolder) -> View
) : RecyclerView.Adapter<ItemViewHolder>() {

    private val items = ArrayList<T>()
    private val disposables: CompositeDisposable = CompositeDisposable()

    interface ItemClickListener<E> {
        fun onItemClicked(position: Int, value: E)
        fun onValueSelected(value: E)
    }

    var listener: ItemClickListener<E>? = null

    private val positionSubject: PublishSubject<Int> = PublishSubject.create()

    private fun onPositionSelected(position: Int) {
        // Out-of-range positions are ignored, including -1 from indexOfId.
        if (position in 0 until items.size) {
            items[position].value()?.let { listener?.onValueSelected(it) }
        }
    }

    private fun performTouchClick(view: View, event: MotionEvent): Boolean {
        // The click fires on ACTION_UP, on release. Every other action returns false.
        if (event.action == MotionEvent.ACTION_UP) {
            return view.performClick()
        }

        return false
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // clear, unlike dispose, leaves the composite usable, so a later reattach can subscribe
        // again.
        disposables.clear()
        super.onDetachedFromRecyclerView(recyclerView)
    }

    fun add(data: T) {
        items.add(data)
        notifyItemInserted(items.size - 1)
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    /**
     * Linear scan that returns the first match, or -1 when no key equals id.
     */
    fun indexOfId(id: Long): Int {
        for ((index, item) in items.withIndex()) {
            if (item.key == id) {
                return index
            }
        }

        return -1
    }

    override fun onBindViewHolder(holderText: ItemViewHolder, position: Int) {
        val item = items[position]

        val textView = textViewExtractor.invoke(holderText)

        with(textView) {
            // Holders are recycled, so selection state is reset on every bind.
            isSelected = false
            text = item.label
        }

        val container = clickableContainerExtractor.invoke(holderText)

        container.contentDescription = item.label
        // The lambda captures the position at bind time and skips items whose value is null.
        container.setOnDebouncedClickListener {
            item.value()?.let { listener?.onItemClicked(position, it) }
        }

        // Only ACTION_UP is consumed; other events go on to the view's own touch handling.
        container.setOnTouchListener { view, event ->
            performTouchClick(view, event)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(itemLayout, parent, false)
        return ItemViewHolder(view)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        positionSubject
            .distinctUntilChanged()
            .subscribe { onPositionSelected(it) }
            .addTo(disposables)

        super.onAttachedToRecyclerView(recyclerView)
    }

    fun selectPosition(position: Int) {
        positionSubject.onNext(position)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long = items[position].key
}
