/*
 * Holds one serialized order-total offer and exposes its fields through the OfferSchedule
 * properties, each getter returning its constructor value unchanged. The optional limits and
 * exclusions default to null when absent in the input, and those nulls pass straight through the
 * getters.
 */
package offers

import app.coupons.OfferSchedule
import app.coupons.RedemptionInfo
import app.coupons.TagHolder
import app.coupons.TimeWindow
import java.time.DayOfWeek
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Encoded under the serial name OrderTotalParameters, so that name rather than the class name
 * identifies this type in serialized data.
 */
@Serializable
@SerialName("OrderTotalParameters")
data class OfferOrderTotalParameters(
        val availableDays: List<DayOfWeek>,
        val availableTimes: List<TimeWindow>,
        val validatingUPCs: List<RedemptionInfo>,
        val excludeDepartments: TagHolder? = null,
        val excludeUPCs: RedemptionInfo? = null,
        val includeDepartments: TagHolder? = null,
        val maxPurchase: Int? = null,
        val maxRewardQuantity: Long? = null,
        val minPurchase: Int? = null,
        val offerValue: Int
) : OfferSchedule {
    override val days get() = availableDays
    override val timeWindows get() = availableTimes
    override val redemptionInfos get() = validatingUPCs
    override val excludedTags get() = excludeDepartments
    /**
     * Backed by the single excluded redemption info, not by the validating list.
     */
    override val redemptionInfo get() = excludeUPCs
    override val categoryTags get() = includeDepartments
    override val minCount get() = minPurchase
    override val maxAmount get() = maxRewardQuantity
    override val maxCount get() = maxPurchase
    override val rank get() = offerValue
}
