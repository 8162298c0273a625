/*
 * Carries a cents-off offer's parameters and exposes them through OfferVariantA, mapping
 * buyQuantity to countValue and offerValue to rank; it stores no get quantity.
 */
package offers

import app.coupons.OfferVariantA
import app.coupons.RedemptionInfo
import app.coupons.TimeWindow
import java.time.DayOfWeek
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serial name CentsOffParameters; the keys are the private constructor names, and a missing
 * buyQuantity decodes as null.
 */
@Serializable
@SerialName("CentsOffParameters")
data class CentsOffOfferParameters(
    private val availableDays: List<DayOfWeek>,
    private val availableTimes: List<TimeWindow>,
    private val validatingUPCs: List<RedemptionInfo>,
    private val buyQuantity: Int? = null,
    private val offerValue: Int
) : OfferVariantA {

    override val days: List<DayOfWeek>
        get() = availableDays

    override val timeWindows: List<TimeWindow>
        get() = availableTimes

    override val redemptionInfos: List<RedemptionInfo>
        get() = validatingUPCs

    override val countValue: Int?
        get() = buyQuantity

    override val rank: Int
        get() = offerValue

    /**
     * Replaces the generated toString with another prefix, listing all five fields.
     */
    override fun toString(): String =
        "KxsSwiftlyOfferCentsOffParameters(availableDays=$availableDays, availableTimes=$availableTimes, " +
            "validatingUPCs=$validatingUPCs, buyQuantity=$buyQuantity, offerValue=$offerValue)"
}
