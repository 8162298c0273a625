/*
 * Decodes a price error payload, exposing its private raw type string as an ErrorType on read.
 */
package app.serializers

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import promo.catalog.ErrorType
import promo.catalog.TypeInfo

/**
 * The type key is required; an absent message decodes as null.
 */
@Serializable
@SerialName("PriceError")
data class KxsSwiftlyProductPriceError(
    override val message: String? = null,
    @SerialName("type") private val _type: String
) : TypeInfo {
    // Unrecognised type names fall back to UNKNOWN.
    override val type: ErrorType
        get() = ErrorType.values().find { it.name == _type } ?: ErrorType.UNKNOWN
}
