/*
 * Inflates offer_category_details and exposes its swipe refresh, list, flipper, chips and refresh
 * text as typed fields, each found once by ID. Inflate is the only way to build one, because the
 * constructor is private.
 */
package offerscreen

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.caltano.feature.offers.ui.android.rx.TextItemHorizontalSelectorView
import sysnify.com.luckyrelationshop.R

/** Binding for offer_category_details: a category's offers screen (its category chips, or a text to load them again, and the list). */
class OfferCategoryDetailsBinding private constructor(
    val root: View,
    val swipeRefresh: SwipeRefreshLayout,
    val offersRecycler: RecyclerView,
    val sortContainer: ViewFlipper,
    val categoryChips: TextItemHorizontalSelectorView,
    val refreshCategoriesText: TextView,
) {
    companion object {
        /**
         * Any ID absent from the inflated tree makes its !! throw NullPointerException. When
         * attachToParent is true with a non-null parent, root is the parent that LayoutInflater
         * returns.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): OfferCategoryDetailsBinding =
            inflater.inflate(R.layout.offer_category_details, parent, attachToParent).let {
                // Arguments are positional, so reordering the constructor's parameters means
                // reordering these.
                OfferCategoryDetailsBinding(
                    it, it.findViewById<SwipeRefreshLayout>(R.id.offer_category_details_swipe_refresh)!!,
                    it.findViewById<RecyclerView>(R.id.offer_category_details_recycler)!!, it.findViewById<ViewFlipper>(R.id.offer_category_details_sort_container)!!,
                    it.findViewById<TextItemHorizontalSelectorView>(R.id.offer_category_details_category_chips)!!,
                    it.findViewById<TextView>(R.id.offer_category_details_refresh_categories_text)!!,
                )
            }
    }
}
