/*
 * Holds a free offer's parameters as a serializable value and exposes them through OfferVariantE;
 * fields and mapping match the fixed-price parameters, differing only in interface, serial name
 * and toString label.
 */
package offers

import app.coupons.OfferVariantE
import app.coupons.RedemptionInfo
import app.coupons.TimeWindow
import java.time.DayOfWeek
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serialized under the name FreeOfferParameters, which distinguishes it from the fixed-price class
 * when decoded polymorphically.
 */
@Serializable
@SerialName("FreeOfferParameters")
data class FreeOfferParameters(
    private val availableDays: List<DayOfWeek>,
    private val availableTimes: List<TimeWindow>,
    private val validatingUPCs: List<RedemptionInfo>,
    private val buyQuantity: Int? = null,
    private val offerValue: Int
) : OfferVariantE {
    override val days: List<DayOfWeek>
        get() = availableDays
    /**
     * countValue stays null unless a buyQuantity was supplied.
     */
    override val countValue: Int?
        get() = buyQuantity
    override val timeWindows: List<TimeWindow>
        get() = availableTimes
    override val redemptionInfos: List<RedemptionInfo>
        get() = validatingUPCs
    override val rank: Int
        get() = offerValue

    override fun toString(): String =
        "KxsSwiftlyOfferFreeOfferParameters(availableDays=$availableDays, availableTimes=$availableTimes, " +
            "validatingUPCs=$validatingUPCs, buyQuantity=$buyQuantity, offerValue=$offerValue)"
}
