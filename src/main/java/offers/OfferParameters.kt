/*
 * Holds a basic serialized offer with its days, time windows, validating redemption infos and
 * value, and exposes them through the WeeklySchedule properties.
 */
package offers

import app.coupons.RedemptionInfo
import app.coupons.TimeWindow
import app.coupons.WeeklySchedule
import java.time.DayOfWeek
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("BaseOfferParameters")
data class OfferParameters(
        val availableDays: List<DayOfWeek>,
        val availableTimes: List<TimeWindow>,
        val validatingUPCs: List<RedemptionInfo>,
        val offerValue: Int,
) : WeeklySchedule {
    override val days: List<DayOfWeek> get() = availableDays
    override val timeWindows: List<TimeWindow> get() = availableTimes
    override val redemptionInfos: List<RedemptionInfo> get() = validatingUPCs
    /**
     * The offer value serves as the rank.
     */
    override val rank: Int get() = offerValue
}
