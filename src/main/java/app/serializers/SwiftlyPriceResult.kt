package app.serializers

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import promo.catalog.OfferCore
import promo.catalog.OfferWrapper
import promo.catalog.TypeInfo

/**
 * Encoded data records this serial name, not the Kotlin class name. Both fields default to null.
 */
@Serializable
@SerialName("PriceResult")
data class KxsSwiftlyProductPriceResult(
    override val failure: TypeInfo? = null,
    override val success: OfferCore? = null
) : OfferWrapper
