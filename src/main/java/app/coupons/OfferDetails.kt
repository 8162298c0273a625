package app.coupons

import app.image2.ImageBundle
import app.image2.ImageGroup

interface OfferDetails {
    val offerId: String
    val offerName: String
    /**
     * images is recomputed from badges on every read, so it never drifts from badges.
     */
    val badges: List<ImageBundle>
    val currency: String?
    val link: String?
    val sku: String?
    val sortIndex: Int?
    val summary: String?
    val weight: Int?
    val brand: String?
    val isPromoted: Boolean
    /**
     * labels and variants can be null as well as empty, so callers must handle both.
     */
    val labels: List<String>?
    val rating: Int?
    val score: Double?
    val variants: List<OfferType>?
    // Badges that are image groups
    val images: List<ImageGroup>
        get() = badges.filterIsInstance<ImageGroup>()
}
