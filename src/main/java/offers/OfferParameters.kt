package offers

import app.coupons.RedemptionInfo
import app.coupons.TimeWindow
import app.coupons.WeeklySchedule
import java.time.DayOfWeek
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serialized under the tag BaseOfferParameters; renaming the class keeps the format, but changing
 * the tag does not.
 */
@Serializable
@SerialName("BaseOfferParameters")
data class OfferParameters(
        val availableDays: List<DayOfWeek>,
        val availableTimes: List<TimeWindow>,
        val validatingUPCs: List<RedemptionInfo>,
        val offerValue: Int,
) : WeeklySchedule {
    override fun getDays(): List<DayOfWeek?> = availableDays
    override fun getTimeWindows(): List<TimeWindow?> = availableTimes
    override fun getRedemptionInfos(): List<RedemptionInfo?> = validatingUPCs
    override fun getRank(): Int = offerValue
}
