package app.coupons

import ads.LandingPageItem

interface OfferInfo : LandingPageItem {
    /**
     * title here is a non-null String.
     */
    override val title: String
    val categoryNames: List<String>?
}
