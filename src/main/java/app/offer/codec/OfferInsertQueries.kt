/*
 * Declares the operations that insert offer rows and update an offer's status. The Transacter base
 * lets callers group these calls in a transaction.
 */
package app.offer.codec

import app.image.ImageDef
import app.offers4.DimensionGroup
import app.offers4.OfferDecorator
import app.offers4.OfferParameters
import com.squareup.sqldelight.Transacter

interface OfferInsertQueries : Transacter {
    /**
     * The list, decorator, parameter, image and sort-group arguments have the same types as the
     * five ColumnAdapters grouped in OfferAdapters, each of which turns such a value into one text
     * column.
     */
    @Suppress("LongParameterList")
    fun insertOffer(
    chainUuid: String,
    offerId: String,
    temporalStatus: String,
    retailerDisplayCategoryIds: List<String>,
    storeId: String?,
    isMultipleUse: Boolean,
    maxRedeemCount: Int?,
    popularity: Double?,
    offerDescription: String,
    shortDescription: String,
    terms: String,
    activeDateUtc: Long,
    activeDateZoneOffset: String,
    valueText: String,
    expirationDateUtc: Long,
    expirationDateZoneOffset: String,
    clipStartDateUtc: Long,
    clipStartDateZoneOffset: String,
    clipEndDateUtc: Long,
    clipEndDateZoneOffset: String,
    brand: String,
    claimCount: Int?,
    maxTransactionRedeemCount: Int?,
    isExclusive: Boolean,
    decorators: List<OfferDecorator>?,
    isFeatured: Boolean,
    offerType: String,
    offerValueType: String,
    fundingType: String,
    offerParameters: OfferParameters?,
    imageDef: ImageDef,
    sortGroups: List<DimensionGroup>
  )

    /**
     * Takes only the chain and offer ids, so the status value written is not passed in by the
     * caller.
     */
    fun updateOfferStatus(chainUuid: String, offerId: String)
}
