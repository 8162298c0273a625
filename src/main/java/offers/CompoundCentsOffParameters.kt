package offers

import app.coupons.OfferVariantB
import app.coupons.RedemptionInfo
import app.coupons.TimeWindow
import java.time.DayOfWeek
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fixed serial name keeps the encoded type tag stable even if this class is renamed or moved.
 */
@Serializable
@SerialName("CompoundCentsOffParameters")
data class CompoundCentsOffParameters(
    override val availableDays: List<DayOfWeek>,
    override val availableTimes: List<TimeWindow>,
    override val validatingUPCs: List<RedemptionInfo>,
    override val buyQuantity: Int? = null,
    override val offerValue: Int,
): OfferVariantB {
    /**
     * Prints the prefix below, not the class name a data class would print.
     */
    override fun toString(): String =
        "KxsSwiftlyOfferCompoundCentsOffParameters(availableDays=" + availableDays + ", availableTimes=" + availableTimes +
            ", validatingUPCs=" + validatingUPCs + ", buyQuantity=" + buyQuantity + ", offerValue=" + offerValue + ")"
}
