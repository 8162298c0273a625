/*
 * Serializable offer part whose cost type arrives as raw text under the "type" key.
 */
package app.serializers

import promo.catalog.CostType
import promo.catalog.OfferPart
import promo.catalog.PriceValue
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("Cost")
data class ProductCost(
    override val purchaseQuantity: String? = null,
    override val totalCost: PriceValue? = null,
    @SerialName("type")
    private val _type: String
) : OfferPart {
    /**
     * The match on the name is exact and case-sensitive, and any other string gives UNKNOWN.
     */
    override val type: CostType
        get() = CostType.values().find { it.name == _type } ?: CostType.UNKNOWN
}
