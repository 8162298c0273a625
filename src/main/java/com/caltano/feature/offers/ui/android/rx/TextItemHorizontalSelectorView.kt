/*
 * A horizontal text picker built from an inflated RecyclerView, driven by a
 * TextItemHorizontalAdapter and a TextSliderLayoutManager. Clicks and `setSelectedItem` only
 * scroll the list. The layout manager reports the position that settles in the center to
 * `onPositionSelected`, which passes it to the adapter. Selections that come back through
 * `onValueSelected` are recorded by `selectItem`, which moves the `isSelected` flag and notifies
 * `onTextItemSelectedListener`. Items are keyed by the hash code of `itemId`, and position lookups
 * use the same key. The list's side padding follows the parent's width.
 */
package com.caltano.feature.offers.ui.android.rx

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import decoration.ItemIds
import app.offer.decoration.LayoutRes
import app.offer.decoration.ValueListAdapter
import extensions.px
import offers.adapter.KeyedValue

public class TextItemHorizontalSelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr),
    ValueListAdapter.ItemClickListener<TextItemHorizontalSelectorView.TextItem>,
    TextSliderLayoutManager.OnItemSelectedListener,
    View.OnLayoutChangeListener {

    public interface TextItem {
        public val name: String
        public val itemId: String
        public var isSelected: Boolean
    }

    public interface OnTextItemSelectedListener {
        public fun onTextItemSelected(textItem: TextItem)
    }

    public var onTextItemSelectedListener: OnTextItemSelectedListener? = null

    /**
     * Both accessors cast what `init` installed, so they throw if another adapter or layout
     * manager replaces them.
     */
    private val adapter: TextItemHorizontalAdapter get() = recyclerView.adapter as TextItemHorizontalAdapter
    private val layoutManager: TextSliderLayoutManager get() = recyclerView.layoutManager as TextSliderLayoutManager

    public var currentSelectedItem: TextItem? = null
    private val recyclerView: RecyclerView

    init {
        val view = LayoutInflater.from(context).inflate(LayoutRes.horizontalSelector, this, true)
        // The `!!` throws if the inflated layout has no RecyclerView with this id.
        recyclerView = view.findViewById<RecyclerView>(ItemIds.horizontalRecycler)!!
        val adapter = TextItemHorizontalAdapter(
            textViewExtractor = TextViewExtractor,
            clickableContainerExtractor = ContainerViewExtractor
        ).apply { setHasStableIds(true) }

        val layoutManager = TextSliderLayoutManager(context).apply {
            setOnItemSelectedListener(this@TextItemHorizontalSelectorView)
        }

        adapter.listener = this
        recyclerView.adapter = adapter
        recyclerView.layoutManager = layoutManager
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (parent as? ViewGroup)?.addOnLayoutChangeListener(this)
    }

    override fun onDetachedFromWindow() {
        (parent as? ViewGroup)?.removeOnLayoutChangeListener(this)
        super.onDetachedFromWindow()
    }

    override fun onItemClicked(position: Int, value: TextItem) {
        val adapter = this.adapter
        if (adapter is TextItemHorizontalAdapter
            && value.itemId != currentSelectedItem?.itemId
        ) {
            // Clicking the item that is already current does nothing. Any other item is only
            // scrolled toward, and the selection follows once the scroll settles.
            recyclerView.smoothScrollToPosition(position)
        }
    }

    override fun onValueSelected(value: TextItem) {
        if (currentSelectedItem?.itemId != value.itemId) {
            selectItem(value)
        }
    }

    public fun setSelectableItems(
        selectableItems: List<TextItem>,
        selectedItemId: String?
    ) {
        // State is cleared before the list is repopulated, so the old selection and highlight
        // never point into the new items.
        currentSelectedItem = null
        adapter.clear()
        layoutManager.setSelectedPosition(RecyclerView.NO_POSITION)
        for (item in selectableItems) {
            // Flags are cleared because items may come back still marked from an earlier
            // selection.
            item.isSelected = false
            adapter.add(TextItemWrapper(item))
        }
        // Applied only after every item is added, so `indexOfId` can find the id.
        selectedItemId?.apply { setSelectedItem(this) }
    }

    public fun setSelectedItem(itemId: String) {
        if (currentSelectedItem?.itemId == itemId) return
        // The key is computed the same way as `TextItemWrapper.key`. An unknown id gives a
        // negative index and is ignored.
        val newPosition = adapter.indexOfId(itemId.hashCode().toLong())
        if (newPosition >= 0 && layoutManager.getSelectedPosition() != newPosition) {
            recyclerView.smoothScrollToPosition(newPosition)
        }
    }

    public fun selectItem(value: TextItem) {
        // The old item is unflagged before the new one is flagged, so reselecting the same object
        // still leaves it marked as selected.
        currentSelectedItem?.isSelected = false
        value.isSelected = true
        currentSelectedItem = value
        onTextItemSelectedListener?.onTextItemSelected(value)
    }

    override fun onPositionSelected(position: Int) {
        adapter.selectPosition(position)
    }

    private class TextItemHorizontalAdapter(
        textViewExtractor: (RecyclerView.ViewHolder) -> TextView,
        clickableContainerExtractor: (RecyclerView.ViewHolder) -> View
    ) : ValueListAdapter<TextItemWrapper, TextItem>(
        LayoutRes.selectorItem,
        textViewExtractor,
        clickableContainerExtractor
    )


    private data class TextItemWrapper(val item: TextItem) : KeyedValue<TextItem> {
        /**
         * Two ids whose hash codes are equal get the same key.
         */
        override val key: Long get() = item.itemId.hashCode().toLong()
        override val label: String get() = item.name
        override fun value() = item

        override fun toString(): String = "TextDisplayableCategoryIndexItem(textItem=$item)"
    }

    private object TextViewExtractor : (RecyclerView.ViewHolder) -> TextView {
        override fun invoke(holder: RecyclerView.ViewHolder): TextView {
            // Both extractors throw if the item layout lacks the expected view id.
            return holder.itemView.findViewById<TextView>(ItemIds.selectorItemText)!!
        }
    }

    private object ContainerViewExtractor : (RecyclerView.ViewHolder) -> View {
        override fun invoke(holder: RecyclerView.ViewHolder): View {
            return holder.itemView.findViewById<View>(ItemIds.selectorItemContainer)!!
        }
    }

    override fun onLayoutChange(
        v: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        val newWidth = right - left
        val oldWidth = oldRight - oldLeft

        if (oldWidth == newWidth) return

        // The padding is half the parent's new width minus twice px(24). For example, if px(24)
        // gives 72, a 1080-wide parent yields 540 - 144 = 396 on each side.
        val padding = (newWidth / 2 - context.px(24) * 2)
        recyclerView.setPadding(
            padding,
            0,
            padding,
            0
        )
    }
}
