package app.offer.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.caltano.framework.ui.android.SwiftlySwipeRefreshLayout
import sysnify.com.luckyrelationshop.R

/** Binding for offer_search: the offer search's results list (two offers a row) under its pull to refresh. */
class OfferSearchBinding private constructor(val root: View, val swipeRefresh: SwiftlySwipeRefreshLayout, val offerSearchOfferRecyclerView: RecyclerView) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): OfferSearchBinding =
            inflater.inflate(R.layout.offer_search, parent, attachToParent).let {
                OfferSearchBinding(it, it.findViewById(R.id.offer_search_swipe_refresh)!!, it.findViewById(R.id.offer_search_offer_recycler_view)!!)
            }
    }
}

/** Binding for offer_search_info: the text of a search with no offers, and the recommendation under it. */
class SearchInfoBinding private constructor(val root: View, val searchInfoText: TextView, val swiftlyOffersSearchEmptyRecommendation: View) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SearchInfoBinding =
            inflater.inflate(R.layout.offer_search_info, parent, attachToParent).let {
                SearchInfoBinding(it, it.findViewById(R.id.search_info_text)!!, it.findViewById(R.id.swiftly_offers_search_empty_recommendation)!!)
            }
    }
}
