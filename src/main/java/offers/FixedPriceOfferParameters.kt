/*
 * Holds a fixed-price offer's parameters as a serializable value and exposes them through
 * OfferVariantD, mapping each private constructor field to the interface property of a different
 * name.
 */
package offers

import app.coupons.OfferVariantD
import app.coupons.RedemptionInfo
import app.coupons.TimeWindow
import java.time.DayOfWeek
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName sets the type discriminator written for this class under polymorphic serialization,
 * in place of its qualified class name.
 */
@Serializable
@SerialName("FixedPriceParameters")
data class FixedPriceOfferParameters(
    private val availableDays: List<DayOfWeek>,
    private val availableTimes: List<TimeWindow>,
    private val validatingUPCs: List<RedemptionInfo>,
    private val buyQuantity: Int? = null,
    private val offerValue: Int
) : OfferVariantD {
    override val days: List<DayOfWeek>
        get() = availableDays
    override val countValue: Int?
        get() = buyQuantity
    override val timeWindows: List<TimeWindow>
        get() = availableTimes
    override val redemptionInfos: List<RedemptionInfo>
        get() = validatingUPCs
    /**
     * rank returns offerValue unchanged, so a larger offer value means a larger rank.
     */
    override val rank: Int
        get() = offerValue

    override fun toString(): String =
        "KxsSwiftlyOfferFixedPriceParameters(availableDays=$availableDays, availableTimes=$availableTimes, " +
            "validatingUPCs=$validatingUPCs, buyQuantity=$buyQuantity, offerValue=$offerValue)"
}
