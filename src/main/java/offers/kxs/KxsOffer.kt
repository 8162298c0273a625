/*
 * Holds one offer as a kotlinx.serialization data class that implements Offer and KxsGroupMarker
 * through overridden properties. Nested shopper, parameter, image, decorator and sort-group values
 * use their own Kxs types, and the date-named fields stay plain strings.
 */
package offers.kxs

import app.offers4.Offer
import kotlinx.serialization.Serializable

/**
 * A property with a null default may be absent from the input and then decodes as null. Every
 * other property is required, so decoding fails if one is missing. Each nested Kxs type must be
 * serializable too.
 */
@Serializable
data class KxsOffer(
    override val id: String,
    override val temporalStatus: String,
    override val retailerDisplayCategoryIds: List<String>,
    override val storeId: String? = null,
    override val isMultipleUse: Boolean,
    override val maxRedeemCount: Int? = null,
    override val popularity: Double? = null,
    override val offerDescription: String,
    override val shortDescription: String,
    override val terms: String,
    override val activeDateStr: String,
    override val valueText: String,
    override val expirationDateStr: String,
    override val clipStartDateStr: String,
    override val clipEndDateStr: String,
    override val brand: String,
    override val claimedCount: Int? = null,
    override val maxTransactionRedeemCount: Int? = null,
    override val isExclusive: Boolean,
    override val shopperOffer: KxsShopperOffer? = null,
    override val isFeatured: Boolean,
    override val offerType: String,
    override val offerValueType: String,
    override val fundingType: String,
    override val offerParameters: KxsOfferParameters? = null,
    override val images: List<KxsMultiDensityImage>,
    override val decorators: List<KxsTypeNamed>? = null,
    override val sortGroups: List<KxsSortGroup>,
    override val upcaCode: String? = null,
) : Offer, KxsGroupMarker
