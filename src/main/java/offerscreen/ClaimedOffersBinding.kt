/*
 * Inflates claimed_offers and exposes its views as typed fields, each found once by ID. The
 * private constructor leaves inflate as the only way to build one.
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

/** Binding for claimed_offers: the clipped offers' screen (its lifetime savings, category selector and list). */
class ClaimedOffersBinding private constructor(
    val root: View,
    val swipeRefresh: SwipeRefreshLayout,
    val claimedOffersRecyclerView: RecyclerView,
    val flipper: ViewFlipper,
    val categorySelector: TextItemHorizontalSelectorView,
    val claimedOffersRefreshCategoriesText: TextView,
    val savingsSection: SavingsSectionBinding,
) {
    /** The lifetime savings section. */
    class SavingsSectionBinding(val root: View, val amountText: TextView)

    companion object {
        /**
         * Each lookup ends in !!, so a layout lacking any of these IDs throws NullPointerException
         * here. With attachToParent true and a non-null parent, LayoutInflater returns the parent,
         * so root is the parent and the lookups search its whole tree.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ClaimedOffersBinding =
            inflater.inflate(R.layout.claimed_offers, parent, attachToParent).let {
                // Arguments are positional, so their order must follow the constructor's. Both
                // savings views are found from the screen's root, not from the section's own view.
                ClaimedOffersBinding(
                    it, it.findViewById<SwipeRefreshLayout>(R.id.claimed_offers_swipe_refresh)!!, it.findViewById<RecyclerView>(R.id.claimed_offers_recycler_view)!!,
                    it.findViewById<ViewFlipper>(R.id.claimed_offers_flipper)!!, it.findViewById<TextItemHorizontalSelectorView>(R.id.claimed_offers_category_selector)!!,
                    it.findViewById<TextView>(R.id.claimed_offers_refresh_categories_text)!!,
                    SavingsSectionBinding(it.findViewById<View>(R.id.claimed_offers_savings_section)!!, it.findViewById<TextView>(R.id.claimed_offers_savings_amount_text)!!),
                )
            }
    }
}
