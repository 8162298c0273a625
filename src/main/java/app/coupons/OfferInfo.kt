package app.coupons

import ads.LandingPageItem

interface OfferInfo : LandingPageItem {
    /**
     * title may be null, as the landing page items' answers leave it out.
     */
    val title: String?
    val offerIds: List<String>
}
