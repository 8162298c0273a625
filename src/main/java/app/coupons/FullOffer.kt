package app.coupons

import app.offset.Timestamp

/**
 * An offer as the offers service answers it. The dates are the service's ISO-8601 texts; the enum-like
 * fields are the constants their service names match, UNKNOWN when none does.
 */
interface FullOffer : OfferDetails {
    val chainId: String
    val claimedCount: Int?
    val daysToRedeemAfterClip: Int?
    val dynamicOfferDates: Boolean
    val featured: Boolean
    val forCustomerService: Boolean
    val gs1CompanyPrefix: String?
    val importDateTime: Timestamp
    val isExclusive: Boolean
    val isGeoRestricted: Boolean
    val isStackable: Boolean
    val isTender: Boolean
    val isValueVariable: Boolean
    val issuer: String?
    val issuerOfferId: String?
    val issuerStatus: String
    val keywordSearchSortValue: Float
    val maxAllClipCount: Int?
    val maxFreeValueCents: Int
    val maxRedeemCount: Int?
    val maxTransactionRedeemCount: Int?
    val multipleUse: Boolean
    val offerCode: Int?
    val offerDescription: String
    val offerMaxValue: Int?
    val offerParameters: WeeklySchedule?
    val rankSortValue: Int
    val redemptionGating: String?
    val retailerDisplayCategoryIds: List<String>
    val savingsSortValue: Int
    val shopperOffer: OfferGroup?
    val shortDescription: String
    val sortGroups: List<RewardGroup>
    val sourceCategory: String
    val sourceId: String
    val sourceOfferId: String
    val storeId: String?
    val tags: List<String>?
    val terms: String?
    val upcaCode: String?
    val updateDateTime: Timestamp
    val valueText: String
    // The service's activeDate, clipStartDate, clipEndDate and expirationDate texts
    val displayPrice: String
    val promotionText: String
    val details: String
    val expirationText: String
    val clipType: ClipType
    val fundingSource: FundingSource
    val offerSource: OfferSource
    val rewardValueType: RewardValueType
    val status: OfferStatus
    val type: RewardType
}
