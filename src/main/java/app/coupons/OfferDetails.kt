package app.coupons

import app.image2.ImageGroup

interface OfferDetails {
    val id: String
    val brand: String?
    /**
     * decorators can be null as well as empty, so callers must handle both.
     */
    val decorators: List<OfferType>?
    val popularity: Double?
    val images: List<ImageGroup>
}
