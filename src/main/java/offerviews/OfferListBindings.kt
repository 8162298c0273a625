package offerviews

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import sysnify.com.luckyrelationshop.R

/** Binding for offers_list_header: the offers section's count. */
class OffersHeaderBinding private constructor(val root: View, val offersHeaderCount: TextView) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): OffersHeaderBinding =
            inflater.inflate(R.layout.offers_list_header, parent, attachToParent).let { OffersHeaderBinding(it, it.findViewById<TextView>(R.id.offers_header_count)!!) }
    }
}

/** Binding for offers_list_no_offers: the empty list's text and its button to clip coupons. */
class NoOffersBinding private constructor(val root: View, val noOffersClipCouponsButton: View) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): NoOffersBinding =
            inflater.inflate(R.layout.offers_list_no_offers, parent, attachToParent).let { NoOffersBinding(it, it.findViewById<View>(R.id.no_offers_clip_coupons_button)!!) }
    }
}

/** Binding for offers_list_footer: the "clip more" section and the time the list was updated. */
class FooterBinding private constructor(val root: View, val footerClipMoreSection: View, val footerUpdatedText: TextView) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FooterBinding =
            inflater.inflate(R.layout.offers_list_footer, parent, attachToParent).let {
                FooterBinding(it, it.findViewById<View>(R.id.footer_clip_more_section)!!, it.findViewById<TextView>(R.id.footer_updated_text)!!)
            }
    }
}

/** Binding for swiftly_offers_item_no_results: the text that a category has no offers. */
class SwiftlyOffersItemNoResultsBinding private constructor(val root: View, val text: TextView) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SwiftlyOffersItemNoResultsBinding =
            inflater.inflate(R.layout.swiftly_offers_item_no_results, parent, attachToParent).let { SwiftlyOffersItemNoResultsBinding(it, it.findViewById<TextView>(R.id.swiftly_offers_no_results_text)!!) }
    }
}
