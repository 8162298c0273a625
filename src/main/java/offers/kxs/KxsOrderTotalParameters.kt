/*
 * Serializable order-total offer parameters that satisfy both KxsOfferParameters and
 * OrderTotalParameters through overriding constructor properties.
 */
package offers.kxs

import app.offers4.OrderTotalParameters
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * maxPurchase and maxRewardQuantity default to null when left out. minPurchase has no default
 * value even though it is nullable.
 */
@Serializable
@SerialName("com.example.feature.offers.data.kxs.KxsOrderTotalParameters")
data class KxsOrderTotalParameters (

    override val availableDayInts: List<Int>,
    override val offerValue: Int,

    override val maxPurchase: Int? = null,
    override val maxRewardQuantity: Long? = null,
    override val minPurchase: Int?

) : KxsOfferParameters, OrderTotalParameters
