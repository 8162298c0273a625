/*
 * Describes a shopper's offer action, decoded from the serialized fields action, date and source
 * and presented through RewardItem. The raw strings stay private. On each read, type and
 * rewardMode find the enum constant whose name matches exactly, and description returns the date
 * text unchanged. Equality and hashing cover all four constructor values.
 */
package offers

import app.coupons.ClaimStatus
import app.coupons.RewardItem
import app.coupons.RewardMode
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ShopperOfferAction")
class ShopperOfferAction(
    @SerialName("action") private val _action: String,
    @SerialName("date") private val _date: String,
    @SerialName("source") private val _source: String,
    override val sourceId: String? = null,
) : RewardItem {
    // Names that match no constant fall back to UNKNOWN.
    override val type: ClaimStatus
        get() = ClaimStatus.values().firstOrNull { it.name == _action } ?: ClaimStatus.UNKNOWN

    override val description: String
        get() = _date

    // Names that match no constant fall back to UNKNOWN.
    override val rewardMode: RewardMode
        get() = RewardMode.values().firstOrNull { it.name == _source } ?: RewardMode.UNKNOWN

    override fun toString(): String = "KxsSwiftlyShopperOfferAction(_action=${this._action}, _date=${this._date}, _source=${this._source}, sourceId=${this.sourceId})"

    /**
     * Hashes the raw strings rather than the mapped enums, matching equals, so two actions with
     * different unmatched names stay unequal even though both report UNKNOWN.
     */
    override fun hashCode(): Int = ((((this._action.hashCode() * 31 + this._date.hashCode()) * 31 + this._source.hashCode()) * 31 + (this.sourceId?.hashCode() ?: 0)))

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ShopperOfferAction) return false

        if (!(this._action == other._action)) return false

        if (!(this._date == other._date)) return false

        if (!(this._source == other._source)) return false

        if (!(this.sourceId == other.sourceId)) return false

        return true
    }

    companion object
}
