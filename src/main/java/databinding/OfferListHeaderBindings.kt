/*
 * Two small bindings for the offers list's header rows, each built only through its companion
 * inflate, which inflates the layout and finds its text views by id.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import sysnify.com.luckyrelationshop.R

/** Binding for offers_item_count: the offers list's count row (offers.adapter.OffersCountViewHolder). */
class OfferItemBinding private constructor(val root: View, val countText: TextView) {
    companion object {
        /**
         * The three-argument inflate lets the inflater itself attach when attachToParent is true;
         * the !! throws NullPointerException if offers_count_text is not found.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): OfferItemBinding =
            inflater.inflate(R.layout.offers_item_count, parent, attachToParent).let { OfferItemBinding(it, it.findViewById<TextView>(R.id.offers_count_text)!!) }
    }
}

/** Binding for offers_sort_bar: the offers list's count and its "sort by" (offers.adapter.SortHeaderViewHolder). */
class SortBarBinding private constructor(val root: View, val countText: TextView, val sortByText: TextView) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SortBarBinding =
            inflater.inflate(R.layout.offers_sort_bar, parent, attachToParent).let {
                // Both texts are required; either id missing throws NullPointerException from its
                // !!.
                SortBarBinding(it, it.findViewById<TextView>(R.id.offers_count_text)!!, it.findViewById<TextView>(R.id.offers_sort_by_text)!!)
            }
    }
}
