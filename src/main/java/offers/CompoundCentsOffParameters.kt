/*
 * Holds a serializable cents-off offer and serves it to callers through OfferVariantB.
 * kotlinx.serialization reads and writes the private constructor properties, and each overridden
 * property returns one stored value unchanged.
 */
package offers

import app.coupons.OfferVariantB
import app.coupons.RedemptionInfo
import app.coupons.TimeWindow
import java.time.DayOfWeek
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The SerialName fixes the name written for this class, so renaming or moving it leaves encoded
 * output the same.
 */
@Serializable
@SerialName("CompoundCentsOffParameters")
data class CompoundCentsOffParameters(
    private val availableDays: List<DayOfWeek>,
    private val availableTimes: List<TimeWindow>,
    private val validatingUPCs: List<RedemptionInfo>,
    private val buyQuantity: Int? = null,
    private val offerValue: Int,
): OfferVariantB {
    override val days: List<DayOfWeek>
        get() = availableDays
    override val timeWindows: List<TimeWindow>
        get() = availableTimes
    override val redemptionInfos: List<RedemptionInfo>
        get() = validatingUPCs
    /**
     * Null when the input gave no buy quantity, since the constructor defaults it to null.
     */
    override val countValue: Int?
        get() = buyQuantity
    override val rank: Int
        get() = offerValue
    /**
     * Prints its own class prefix in place of the data class default, with fields in constructor
     * order.
     */
    override fun toString(): String =
        "KxsSwiftlyOfferCompoundCentsOffParameters(availableDays=" + availableDays + ", availableTimes=" + availableTimes +
            ", validatingUPCs=" + validatingUPCs + ", buyQuantity=" + buyQuantity + ", offerValue=" + offerValue + ")"
}
