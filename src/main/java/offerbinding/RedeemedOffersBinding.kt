/*
 * Inflates the redeemed offers layout and looks up its refresh layout, list and lifetime savings
 * header once, so callers reach them as typed properties.
 */
package offerbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import sysnify.com.luckyrelationshop.R

/** Binding for redeemed_offers: the redeemed offers' screen (its lifetime savings header and the list). */
class RedeemedOffersBinding private constructor(
    val root: View,
    val swipeRefresh: SwipeRefreshLayout,
    val redeemedOffersRecyclerView: RecyclerView,
    val headerBinding: HeaderBinding,
) {
    /** The lifetime savings header. */
    class HeaderBinding(val root: View, val lifetimeSavings: TextView)

    companion object {
        /**
         * The constructor is private, so inflate is the only way to build one. Each lookup is
         * forced with !!, so a layout that lacks any of the four ids throws NullPointerException
         * at inflation rather than later.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RedeemedOffersBinding =
            inflater.inflate(R.layout.redeemed_offers, parent, attachToParent).let {
                RedeemedOffersBinding(
                    it, it.findViewById<SwipeRefreshLayout>(R.id.redeemed_offers_swipe_refresh)!!,
                    it.findViewById<RecyclerView>(R.id.redeemed_offers_recycler_view)!!,
                    HeaderBinding(it.findViewById<View>(R.id.redeemed_offers_header)!!, it.findViewById<TextView>(R.id.redeemed_offers_lifetime_savings)!!),
                )
            }
    }
}
