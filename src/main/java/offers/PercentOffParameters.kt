/*
 * Holds the parameters of a percent-off offer read by kotlinx.serialization and presents them
 * through OfferVariantH. These cover the weekdays and time windows when the offer applies, its
 * redemption entries, an optional buy quantity and the offer value.
 */
package offers

import app.coupons.OfferVariantH
import app.coupons.RedemptionInfo
import app.coupons.TimeWindow
import java.time.DayOfWeek
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@SerialName("PercentOffParameters")
@Serializable
data class KxsSwiftlyOfferPercentOffParameters(
    private val availableDays: List<DayOfWeek>,
    private val availableTimes: List<TimeWindow>,
    private val validatingUPCs: List<RedemptionInfo>,
    private val buyQuantity: Int? = null,
    val offerValue: Int
) : OfferVariantH {
    override val rank: Int
        get() = offerValue
    override val days: List<DayOfWeek>
        get() = availableDays
    override val timeWindows: List<TimeWindow>
        get() = availableTimes
    override val redemptionInfos: List<RedemptionInfo>
        get() = validatingUPCs

    /**
     * This is null whenever the input has no buyQuantity key, because that field defaults to null.
     */
    override val countValue: Int?
        get() = buyQuantity
}

/** PercentOffParameters is the name the mappers and the serializers module use. */
typealias PercentOffParameters = KxsSwiftlyOfferPercentOffParameters
