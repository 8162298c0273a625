package offers

import app.coupons.TimeWindow
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Unlike endTime, startTime has no default to fall back on.
 */
@Serializable
@SerialName("TimeRange")
data class KxsSwiftlyOfferTimeRange(
    override val endTime: String? = null,
    override val startTime: String?
) : TimeWindow

/** TimeRange is the name the mappers and the serializers module use. */
typealias TimeRange = KxsSwiftlyOfferTimeRange
