/*
 * Limit and weekly schedule data sharing one rank, plus optional tags and redemption info.
 */
package app.coupons

interface OfferSchedule : LimitInfo, WeeklySchedule {
    val excludedTags: TagHolder?
    val categoryTags: TagHolder?
    val redemptionInfo: RedemptionInfo?
}
