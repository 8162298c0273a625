/*
 * Holds the attributes of one redeemed offer as a value object with value-based equality, hashing
 * and a readable multi-line dump. All properties are constructor-set vals. equals and hashCode
 * walk the same thirty properties in the same order, which keeps the rule that equal instances
 * report equal hashes. A property added to the constructor has to be added to equals, hashCode and
 * toString alike, or that rule and the dump fall out of step.
 */
package app.offer.codec

import app.image.ImageDef
import app.offers4.OfferDecorator
import app.offers4.OfferParameters

/**
 * Null is allowed only for storeId, maxRedeemCount, popularity, claimCount, decorators,
 * offerParameters and maxTransactionRedeemCount. equals treats two nulls as equal and hashCode
 * maps null to 0, so an absent value still takes part in both. Each date comes as a pair: a Long
 * UTC value and a separate zone-offset String.
 */
class SelectRedeemedOffer(
    val offerId: String,
    val retailerDisplayCategoryIds: List<String>,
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
    val isExclusive: Boolean
) {
    /**
     * Builds a multi-line text block. trimMargin strips each line's leading whitespace up to and
     * including the '|' marker and drops the blank first and last lines, so the output starts at
     * "SelectRedeemedOffer [" with each property indented two spaces. Null values print as "null".
     */
    override fun toString() = """
            |SelectRedeemedOffer [
            |  offerId: $offerId
            |  retailerDisplayCategoryIds: $retailerDisplayCategoryIds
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
            |  isExclusive: $isExclusive
            |]
        """.trimMargin()

    /**
     * Compares the properties one by one and returns false at the first difference, so later
     * properties are read only when all earlier ones matched. Lists are compared with ==, which
     * checks their elements in order with the elements' own equals rather than by identity.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // The class is not open, so passing this check means other is exactly a
        // SelectRedeemedOffer. The smart cast then lets the following lines read other's
        // properties directly.
        if (other !is SelectRedeemedOffer) {
            return false
        }
        if (offerId != other.offerId) {
            return false
        }
        if (retailerDisplayCategoryIds != other.retailerDisplayCategoryIds) {
            return false
        }
        if (storeId != other.storeId) {
            return false
        }
        if (isMultipleUse != other.isMultipleUse) {
            return false
        }
        if (maxRedeemCount != other.maxRedeemCount) {
            return false
        }
        if (popularity != other.popularity) {
            return false
        }
        if (brand != other.brand) {
            return false
        }
        if (claimCount != other.claimCount) {
            return false
        }
        if (decorators != other.decorators) {
            return false
        }
        if (isFeatured != other.isFeatured) {
            return false
        }
        if (fundingType != other.fundingType) {
            return false
        }
        if (offerParameters != other.offerParameters) {
            return false
        }
        if (imageDef != other.imageDef) {
            return false
        }
        if (temporalStatus != other.temporalStatus) {
            return false
        }
        if (expirationDateUtc != other.expirationDateUtc) {
            return false
        }
        if (expirationDateZoneOffset != other.expirationDateZoneOffset) {
            return false
        }
        if (activeDateUtc != other.activeDateUtc) {
            return false
        }
        if (activeDateZoneOffset != other.activeDateZoneOffset) {
            return false
        }
        if (clipStartDateUtc != other.clipStartDateUtc) {
            return false
        }
        if (clipStartDateZoneOffset != other.clipStartDateZoneOffset) {
            return false
        }
        if (clipEndDateUtc != other.clipEndDateUtc) {
            return false
        }
        if (clipEndDateZoneOffset != other.clipEndDateZoneOffset) {
            return false
        }
        if (maxTransactionRedeemCount != other.maxTransactionRedeemCount) {
            return false
        }
        if (valueText != other.valueText) {
            return false
        }
        if (offerDescription != other.offerDescription) {
            return false
        }
        if (shortDescription != other.shortDescription) {
            return false
        }
        if (terms != other.terms) {
            return false
        }
        if (offerValueType != other.offerValueType) {
            return false
        }
        if (offerType != other.offerType) {
            return false
        }
        if (isExclusive != other.isExclusive) {
            return false
        }
        return true
    }

    /**
     * Folds each property into an Int as hash = 31 * hash + fieldHash, in the same order that
     * equals checks them; Int arithmetic wraps silently on overflow. For example, if offerId
     * hashed to 2 and the category list to 3, the hash after two steps is 31 * (31 * 0 + 2) + 3 =
     * 65.
     */
    override fun hashCode(): Int {
        var hash = 0
        hash = 31 * hash + offerId.hashCode()
        hash = 31 * hash + retailerDisplayCategoryIds.hashCode()
        // Null contributes 0, which matches equals treating two nulls as equal.
        hash = 31 * hash + (storeId?.hashCode() ?: 0)
        // Booleans contribute 1 for true and 0 for false.
        hash = 31 * hash + if (isMultipleUse) 1 else 0
        hash = 31 * hash + (maxRedeemCount?.hashCode() ?: 0)
        hash = 31 * hash + (popularity?.hashCode() ?: 0)
        hash = 31 * hash + brand.hashCode()
        hash = 31 * hash + (claimCount?.hashCode() ?: 0)
        hash = 31 * hash + (decorators?.hashCode() ?: 0)
        hash = 31 * hash + if (isFeatured) 1 else 0
        hash = 31 * hash + fundingType.hashCode()
        hash = 31 * hash + (offerParameters?.hashCode() ?: 0)
        hash = 31 * hash + imageDef.hashCode()
        hash = 31 * hash + temporalStatus.hashCode()
        // Long.hashCode folds the upper 32 bits into the lower 32 with xor to produce an Int.
        hash = 31 * hash + expirationDateUtc.hashCode()
        hash = 31 * hash + expirationDateZoneOffset.hashCode()
        hash = 31 * hash + activeDateUtc.hashCode()
        hash = 31 * hash + activeDateZoneOffset.hashCode()
        hash = 31 * hash + clipStartDateUtc.hashCode()
        hash = 31 * hash + clipStartDateZoneOffset.hashCode()
        hash = 31 * hash + clipEndDateUtc.hashCode()
        hash = 31 * hash + clipEndDateZoneOffset.hashCode()
        hash = 31 * hash + (maxTransactionRedeemCount?.hashCode() ?: 0)
        hash = 31 * hash + valueText.hashCode()
        hash = 31 * hash + offerDescription.hashCode()
        hash = 31 * hash + shortDescription.hashCode()
        hash = 31 * hash + terms.hashCode()
        hash = 31 * hash + offerValueType.hashCode()
        hash = 31 * hash + offerType.hashCode()
        hash = 31 * hash + if (isExclusive) 1 else 0
        return hash
    }
}
