package app.coupons

import java.time.OffsetDateTime as OffsetDate

interface FullOffer : OfferDetails {
    val title: String
    val startDate: OffsetDate?
    val endDate: OffsetDate?
    val details: String?
    val isClipped: Boolean
    val isEvbetix: Boolean
    val isExpired: Boolean
    val maxRedemptions: Int
    val expirationText: String?
    val minQuantity: Int?
    val isActive: Boolean
    val bannerUrl: String?
    val price: Float
    val rewardValueType: RewardValueType?
    val isRestricted: Boolean
    val qualifiedQuantityLimit: Int?
    val rewardPoints: Int
    val code: String?
    val status: OfferStatus?
    val type: RewardType
    val productCode: String?
    val imageUrl: String?
    val tags: List<String>?
    val note: String?
    val priority: Int
    val disclaimer: String?
    val categoryId: Int?
    val isDigital: Boolean
    val brandName: String
    val clipType: ClipType?
    val promotionText: String?
    val offerSource: OfferSource
    val isEligible: Boolean
    val terms: String?
    val offerGroup: OfferGroup?
    val isFeatured: Boolean
    /**
     * schedule is non-null, unlike most other optional fields here.
     */
    val schedule: WeeklySchedule
    val fundingSource: FundingSource?
    val couponCode: String?
    val quantityLimit: Int?
    val subtitle: String?
    // Groups that are reward groups
    val rewardGroups: List<RewardGroup>
        get() = groups.filterIsInstance<RewardGroup>()
    /**
     * rewardGroups reads this list on every access. Declaration order inside an interface does not
     * matter.
     */
    val groups: List<Grouped>
}
