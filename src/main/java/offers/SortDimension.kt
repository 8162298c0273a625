/*
 * Decodes a dimension id and rank into a SortableReward. The id is matched to a SortOrder enum
 * name each time sortOrder is read, exactly and case-sensitively.
 */
package offers

import app.coupons.SortOrder
import app.coupons.SortableReward
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both keys are required because neither has a default. The "rank" value is exposed as
 * durationMillis.
 */
@Serializable
@SerialName("SortDimension")
internal data class SortDimension(
    @SerialName("dimensionId")
    private val _dimensionId: String,
    @SerialName("rank")
    override val durationMillis: Long,
) : SortableReward {
    // Unrecognised dimension ids fall back to UNKNOWN
    override val sortOrder: SortOrder
        get() = SortOrder.values().firstOrNull { it.name == _dimensionId } ?: SortOrder.UNKNOWN

    /**
     * Shows the raw id, so an unmatched id stays visible even when sortOrder is UNKNOWN.
     */
    override fun toString(): String = "KxsAcmeOffersSortDimension(_dimensionId=$_dimensionId, rank=$durationMillis)"
}
