/*
 * Query interface over stored offers, keyed by user and chain UUIDs. Being a Transacter, it can
 * group its calls in one transaction. Two generic queries hand each row's columns to a mapper
 * supplied by the caller, which builds T. Two lookups return fixed row types for a single offer.
 * Each method returns a SQLDelight Query, which runs only when executed or observed.
 */
package app.offer.codec

import app.image.ImageDef
import app.offers4.DimensionGroup
import app.offers4.OfferDecorator
import app.offers4.OfferParameters
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface OffersQueries : Transacter {
  /**
   * stateId is a collection, so one query can match several states. The mapper receives 32 columns
   * in this fixed order. Each date comes as a Long ...Utc value paired with a separate
   * ...ZoneOffset string, and list- and object-typed columns arrive already decoded.
   */
  fun <T : Any> queryOffersByState(
    userUuid: String,
    chainUuid: String,
    stateId: Collection<Int>,
    mapper: (
      offerId: String,
      storeId: String?,
      isMultipleUse: Boolean,
      maxRedeemCount: Int?,
      popularity: Double?,
      brand: String,
      claimCount: Int?,
      decorators: List<OfferDecorator>?,
      isFeatured: Boolean,
      fundingType: String,
      offerParameters: OfferParameters?,
      imageDef: ImageDef,
      temporalStatus: String,
      stateId: Int,
      expirationDateUtc: Long,
      expirationDateZoneOffset: String,
      activeDateUtc: Long,
      activeDateZoneOffset: String,
      clipStartDateUtc: Long,
      clipStartDateZoneOffset: String,
      clipEndDateUtc: Long,
      clipEndDateZoneOffset: String,
      maxTransactionRedeemCount: Int?,
      valueText: String,
      offerDescription: String,
      shortDescription: String,
      terms: String,
      offerValueType: String,
      offerType: String,
      retailerDisplayCategoryIds: List<String>,
      isExclusive: Boolean,
      sortGroups: List<DimensionGroup>,
    ) -> T,
  ): Query<T>

  /**
   * Looks up one offer by offerId within a user and chain and returns the SelectUnredeemedOffer
   * row type. getOfferSummary takes the same keys but returns SelectRedeemedOffer.
   */
  fun getOffer(
    userUuid: String,
    chainUuid: String,
    offerId: String,
  ): Query<SelectUnredeemedOffer>

  fun getOfferSummary(
    userUuid: String,
    chainUuid: String,
    offerId: String,
  ): Query<SelectRedeemedOffer>

  /**
   * Unlike queryOffersByState, this mapper gets 31 columns. It has no stateId, and
   * retailerDisplayCategoryIds comes second instead of near the end, so one positional lambda
   * cannot serve both queries. redeemedDateUtc is a Long passed to the query alongside the user
   * and chain keys.
   */
  fun <T : Any> queryRedeemedOffers(
    userUuid: String,
    chainUuid: String,
    redeemedDateUtc: Long,
    mapper: (
      offerId: String,
      retailerDisplayCategoryIds: List<String>,
      storeId: String?,
      isMultipleUse: Boolean,
      maxRedeemCount: Int?,
      popularity: Double?,
      brand: String,
      claimCount: Int?,
      decorators: List<OfferDecorator>?,
      isFeatured: Boolean,
      fundingType: String,
      offerParameters: OfferParameters?,
      imageDef: ImageDef,
      temporalStatus: String,
      expirationDateUtc: Long,
      expirationDateZoneOffset: String,
      activeDateUtc: Long,
      activeDateZoneOffset: String,
      clipStartDateUtc: Long,
      clipStartDateZoneOffset: String,
      clipEndDateUtc: Long,
      clipEndDateZoneOffset: String,
      maxTransactionRedeemCount: Int?,
      valueText: String,
      offerDescription: String,
      shortDescription: String,
      terms: String,
      offerValueType: String,
      offerType: String,
      isExclusive: Boolean,
      sortGroups: List<DimensionGroup>,
    ) -> T,
  ): Query<T>
}
