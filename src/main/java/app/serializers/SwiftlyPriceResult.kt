/*
 * Serializable result with an optional failure under key "failure" and an optional offer under
 * "success"; both default to null, and the class's serial name is "PriceResult".
 */
package app.serializers

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import promo.catalog.OfferCore
import promo.catalog.OfferWrapper
import promo.catalog.TypeInfo

@Serializable
@SerialName("PriceResult")
data class KxsSwiftlyProductPriceResult(
    @SerialName("failure") override val typeInfo: TypeInfo? = null,
    @SerialName("success") override val core: OfferCore? = null
) : OfferWrapper
