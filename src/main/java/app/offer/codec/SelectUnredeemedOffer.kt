/*
 * Holds one flat row describing an unredeemed offer: identity and store, redemption limits,
 * display text, image, category ids, sort groups and a state id, with each date kept as a Long
 * plus a zone offset string. Its text form, equality and hash are all written out by hand, each
 * walking every constructor property in declaration order.
 */
package app.offer.codec

import app.image.ImageDef
import app.offers4.DimensionGroup
import app.offers4.OfferDecorator
import app.offers4.OfferParameters

/**
 * Because the toString, equals and hashCode below replace the data-class versions, a new
 * constructor property is ignored by all three until it is added to each; the generated copy and
 * componentN functions still pick it up.
 */
data class SelectUnredeemedOffer(
   val offerId: String,
   val storeId: String?,
   val isMultipleUse: Boolean,
   val maxRedeemCount: Int?,
   val popularity: Double?,
   val brand: String,
   val claimCount: Int?,
   val decorators: List<OfferDecorator>?,
   val isFeatured: Boolean,
   val fundingType: String,
   val offerParameters: OfferParameters?,
   val imageDef: ImageDef,
   val temporalStatus: String,
   val stateId: Int,
   val expirationDateUtc: Long,
   val expirationDateZoneOffset: String,
   val activeDateUtc: Long,
   val activeDateZoneOffset: String,
   val clipStartDateUtc: Long,
   val clipStartDateZoneOffset: String,
   val clipEndDateUtc: Long,
   val clipEndDateZoneOffset: String,
   val maxTransactionRedeemCount: Int?,
   val valueText: String,
   val offerDescription: String,
   val shortDescription: String,
   val terms: String,
   val offerValueType: String,
   val offerType: String,
   val retailerDisplayCategoryIds: List<String>,
   val isExclusive: Boolean,
   val sortGroups: List<DimensionGroup>,
) {
   /**
    * trimMargin strips everything up to and including the leading bar on each line and drops the
    * blank first and last lines, giving a bracketed block with one indented "name: value" line per
    * property; nulls print as null and lists use their own toString.
    */
   public override fun toString(): String = """
  |SelectUnredeemedOffer [
  |  offerId: $offerId
  |  storeId: $storeId
  |  isMultipleUse: $isMultipleUse
  |  maxRedeemCount: $maxRedeemCount
  |  popularity: $popularity
  |  brand: $brand
  |  claimCount: $claimCount
  |  decorators: $decorators
  |  isFeatured: $isFeatured
  |  fundingType: $fundingType
  |  offerParameters: $offerParameters
  |  imageDef: $imageDef
  |  temporalStatus: $temporalStatus
  |  stateId: $stateId
  |  expirationDateUtc: $expirationDateUtc
  |  expirationDateZoneOffset: $expirationDateZoneOffset
  |  activeDateUtc: $activeDateUtc
  |  activeDateZoneOffset: $activeDateZoneOffset
  |  clipStartDateUtc: $clipStartDateUtc
  |  clipStartDateZoneOffset: $clipStartDateZoneOffset
  |  clipEndDateUtc: $clipEndDateUtc
  |  clipEndDateZoneOffset: $clipEndDateZoneOffset
  |  maxTransactionRedeemCount: $maxTransactionRedeemCount
  |  valueText: $valueText
  |  offerDescription: $offerDescription
  |  shortDescription: $shortDescription
  |  terms: $terms
  |  offerValueType: $offerValueType
  |  offerType: $offerType
  |  retailerDisplayCategoryIds: $retailerDisplayCategoryIds
  |  isExclusive: $isExclusive
  |  sortGroups: $sortGroups
  |]
  """.trimMargin()

   /**
    * Returns false at the first differing property; lists and nested objects compare through their
    * own equals.
    */
   public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      // A null argument fails this type check, so equals(null) is false.
      if (other !is SelectUnredeemedOffer) return false
      
      if (offerId != other.offerId) return false
      if (storeId != other.storeId) return false
      if (isMultipleUse != other.isMultipleUse) return false
      if (maxRedeemCount != other.maxRedeemCount) return false
      if (popularity != other.popularity) return false
      if (brand != other.brand) return false
      if (claimCount != other.claimCount) return false
      // A null decorators list and an empty one are unequal here; in hashCode null adds 0 while an
      // empty list hashes to 1.
      if (decorators != other.decorators) return false
      if (isFeatured != other.isFeatured) return false
      if (fundingType != other.fundingType) return false
      if (offerParameters != other.offerParameters) return false
      if (imageDef != other.imageDef) return false
      if (temporalStatus != other.temporalStatus) return false
      if (stateId != other.stateId) return false
      if (expirationDateUtc != other.expirationDateUtc) return false
      // Each date compares both its Long and its offset string, so rows with equal Long values but
      // different offsets are unequal.
      if (expirationDateZoneOffset != other.expirationDateZoneOffset) return false
      if (activeDateUtc != other.activeDateUtc) return false
      if (activeDateZoneOffset != other.activeDateZoneOffset) return false
      if (clipStartDateUtc != other.clipStartDateUtc) return false
      if (clipStartDateZoneOffset != other.clipStartDateZoneOffset) return false
      if (clipEndDateUtc != other.clipEndDateUtc) return false
      if (clipEndDateZoneOffset != other.clipEndDateZoneOffset) return false
      if (maxTransactionRedeemCount != other.maxTransactionRedeemCount) return false
      if (valueText != other.valueText) return false
      if (offerDescription != other.offerDescription) return false
      if (shortDescription != other.shortDescription) return false
      if (terms != other.terms) return false
      if (offerValueType != other.offerValueType) return false
      if (offerType != other.offerType) return false
      // List equality is element by element in order, so the same category ids in another order
      // make two rows unequal.
      if (retailerDisplayCategoryIds != other.retailerDisplayCategoryIds) return false
      if (isExclusive != other.isExclusive) return false
      if (sortGroups != other.sortGroups) return false
      return true
   }

   /**
    * Folds each property into the running value as 31 * result + hash, in the same order equals
    * checks them; null properties add 0 and Int overflow wraps silently. For example offerId "a"
    * starts at 97, a null storeId gives 31 * 97 + 0 = 3007, and isMultipleUse true gives 31 * 3007
    * + 1 = 93218.
    */
   public override fun hashCode(): Int {
      var result = offerId.hashCode()
      result = (31 * result) + (storeId?.hashCode() ?: 0)
      result = (31 * result) + (if (isMultipleUse) 1 else 0)
      result = (31 * result) + (maxRedeemCount?.hashCode() ?: 0)
      result = (31 * result) + (popularity?.hashCode() ?: 0)
      result = (31 * result) + brand.hashCode()
      result = (31 * result) + (claimCount?.hashCode() ?: 0)
      result = (31 * result) + (decorators?.hashCode() ?: 0)
      result = (31 * result) + (if (isFeatured) 1 else 0)
      result = (31 * result) + fundingType.hashCode()
      result = (31 * result) + (offerParameters?.hashCode() ?: 0)
      result = (31 * result) + imageDef.hashCode()
      result = (31 * result) + temporalStatus.hashCode()
      // stateId is an Int, so its value is added directly, the same number its own hashCode would
      // give.
      result = (31 * result) + stateId
      result = (31 * result) + expirationDateUtc.hashCode()
      result = (31 * result) + expirationDateZoneOffset.hashCode()
      result = (31 * result) + activeDateUtc.hashCode()
      result = (31 * result) + activeDateZoneOffset.hashCode()
      result = (31 * result) + clipStartDateUtc.hashCode()
      result = (31 * result) + clipStartDateZoneOffset.hashCode()
      result = (31 * result) + clipEndDateUtc.hashCode()
      result = (31 * result) + clipEndDateZoneOffset.hashCode()
      result = (31 * result) + (maxTransactionRedeemCount?.hashCode() ?: 0)
      result = (31 * result) + valueText.hashCode()
      result = (31 * result) + offerDescription.hashCode()
      result = (31 * result) + shortDescription.hashCode()
      result = (31 * result) + terms.hashCode()
      result = (31 * result) + offerValueType.hashCode()
      result = (31 * result) + offerType.hashCode()
      result = (31 * result) + retailerDisplayCategoryIds.hashCode()
      result = (31 * result) + (if (isExclusive) 1 else 0)
      result = (31 * result) + sortGroups.hashCode()
      return result
   }

}
