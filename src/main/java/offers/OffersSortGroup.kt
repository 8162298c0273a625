/*
 * Serializable reward group that exposes its private dimensions list, unchanged, as the
 * RewardGroup rewards, alongside its group id.
 */
package offers

import app.coupons.RewardGroup
import app.coupons.SortableReward
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("SortGroup")
data class OffersSortGroup(
    private val dimensions: List<SortableReward>,
    override val groupId: String
) : RewardGroup {
    override val rewards: List<SortableReward>
        get() = dimensions
}
