/*
 * A serializable sort key that pairs a dimension id with a Long rank under a fixed serial name.
 */
package offers.kxs

import app.offers4.Dimension
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.caltano.feature.offers.data.kxs.KxsSortDimension")
data class KxsSortDimension(
    override val dimensionId: String,
    override val rank: Long,
) : Dimension
