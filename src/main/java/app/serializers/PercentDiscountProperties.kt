package app.serializers

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import promo.catalog.ConditionPair
import promo.catalog.DiscountKind
import promo.catalog.OfferMode
import promo.catalog.PriceValue
import promo.catalog.TypedLabelOffer

/**
 * Raw model and type strings stay as strings, so an unexpected value still decodes and maps to
 * Unknown. They and percentOff have no default, so input missing any of them fails.
 */
@Serializable
@SerialName("PercentDiscount")
public data class PercentDiscountProperties(
    @SerialName("model")
    private val _model: String,
    override val percentOff: String,
    @SerialName("type")
    private val _type: String,
    override val activeThrough: ConditionPair? = null,
    override val amountOff: PriceValue? = null,
    override val buyQuantity: Int? = null,
    override val getQuantity: Int? = null,
    override val price: PriceValue? = null,
) : TypedLabelOffer {
    // Unrecognized names fall back to Unknown.
    override val discountKind: DiscountKind
        get() = DiscountKind.values().find { it.name == _model } ?: DiscountKind.Unknown
    /**
     * Matching is by exact, case-sensitive constant name, rebuilt from values() on every read.
     */
    override val type: OfferMode
        get() = OfferMode.values().find { it.name == _type } ?: OfferMode.Unknown

    // Reports the schema type name rather than the Kotlin class name.
    override fun toString(): String =
        "KxsSwiftlyProductPercentDiscountPriceModelProperties(_model=${_model}, percentOff=$percentOff, _type=${_type}" +
            ", activeThrough=$activeThrough, amountOff=$amountOff, buyQuantity=$buyQuantity, getQuantity=$getQuantity" +
            ", price=$price)"
}
