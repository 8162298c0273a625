/*
 * Describes an offer as read-only properties that the sorting and decorator helpers read, with
 * Data as the plain value implementation. Offer is also an offer-list provider and an
 * image-element holder whose elements are its images. Data stores every property plus sortGroups,
 * which Offer does not declare itself, and leaves upcaCode at its default of null.
 */
package app.offers4

import app.image.HasImageElements
import app.image.ImageElement

interface Offer : OfferListProvider, HasImageElements {
    val images: List<ImageElement>

    /**
     * Read through images on each access, so implementers supply images alone and the two views
     * always match.
     */
    override val elements: List<ImageElement> get() = images

    /**
     * matchesCategory checks this list, but a category filter of "*" matches every offer whatever
     * the list holds.
     */
    val retailerDisplayCategoryIds: List<String>

    val storeId: String?

    val isMultipleUse: Boolean

    val maxRedeemCount: Int?

    val popularity: Double?

    val offerDescription: String

    val shortDescription: String

    val terms: String

    val activeDateStr: String

    val valueText: String

    val expirationDateStr: String

    val clipStartDateStr: String

    val clipEndDateStr: String

    val brand: String

    val claimedCount: Int?

    val maxTransactionRedeemCount: Int?

    val isExclusive: Boolean

    /**
     * When this is null or empty, pickDecorator returns an "Unknown" decorator with priority 0.
     */
    val decorators: List<OfferDecorator>?

    val shopperOffer: OfferState?

    val isFeatured: Boolean

    val id: String

    val offerType: String

    /**
     * isExpired compares this with "EXPIRED" exactly, so any other spelling or letter case counts
     * as not expired.
     */
    val temporalStatus: String

    val offerValueType: String

    val fundingType: String

    val offerParameters: OfferParameters?

    /** The UPC-A code of the product the offer is for (the offers service's upcaCode); null when it names none. */
    val upcaCode: String? get() = null

    data class Data (
        override val id: String,
        override val temporalStatus: String,
        override val retailerDisplayCategoryIds: List<String>,
        override val storeId: String?,
        override val isMultipleUse: Boolean,
        override val maxRedeemCount: Int?,
        override val popularity: Double?,
        override val offerDescription: String,
        override val shortDescription: String,
        override val terms: String,
        override val activeDateStr: String,
        override val valueText: String,
        override val expirationDateStr: String,
        override val clipStartDateStr: String,
        override val clipEndDateStr: String,
        override val brand: String,
        override val claimedCount: Int?,
        override val maxTransactionRedeemCount: Int?,
        override val isExclusive: Boolean,
        override val decorators: List<OfferDecorator>?,
        override val shopperOffer: OfferState?,
        override val isFeatured: Boolean,
        override val offerType: String,
        override val offerValueType: String,
        override val fundingType: String,
        override val offerParameters: OfferParameters?,
        override val images: List<ImageElement>,
        override val sortGroups: List<DimensionGroup>
        ) : Offer {
    }

    companion object
}
