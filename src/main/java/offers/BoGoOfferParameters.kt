/*
 * Carries a buy-some-get-some offer's parameters and exposes them through OfferComposite, mapping
 * buyQuantity to countValue, getQuantity to discountValue and offerValue to rank.
 */
package offers

import app.coupons.OfferComposite
import app.coupons.RedemptionInfo
import app.coupons.TimeWindow
import java.time.DayOfWeek
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serial name BoGoParameters; the keys are the private constructor names, and a missing
 * buyQuantity decodes as null.
 */
@Serializable
@SerialName("BoGoParameters")
data class BoGoOfferParameters(
    private val availableDays: List<DayOfWeek>,
    private val availableTimes: List<TimeWindow>,
    private val validatingUPCs: List<RedemptionInfo>,
    private val buyQuantity: Int? = null,
    private val getQuantity: Int,
    private val offerValue: Int
) : OfferComposite {

    override val days: List<DayOfWeek>
        get() = availableDays

    override val timeWindows: List<TimeWindow>
        get() = availableTimes

    override val redemptionInfos: List<RedemptionInfo>
        get() = validatingUPCs

    override val countValue: Int?
        get() = buyQuantity

    override val discountValue: Int
        get() = getQuantity

    override val rank: Int
        get() = offerValue

    /**
     * Replaces the generated toString with another prefix, listing all six fields in constructor
     * order.
     */
    override fun toString(): String =
        "KxsSwiftlyOfferBoGoParameters(availableDays=$availableDays, availableTimes=$availableTimes, " +
            "validatingUPCs=$validatingUPCs, buyQuantity=$buyQuantity, getQuantity=$getQuantity, " +
            "offerValue=$offerValue)"
}
