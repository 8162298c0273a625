/*
 * Decodes a percent-discount offer and exposes it as a TypedLabelOffer. JSON keys are mapped onto
 * differently named interface properties: percentOff becomes label, buyQuantity becomes
 * maxQuantity and getQuantity becomes minQuantity. The raw model and type strings stay private and
 * are turned into enums each time they are read.
 */
package app.serializers

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import promo.catalog.ConditionPair
import promo.catalog.DiscountKind
import promo.catalog.OfferMode
import promo.catalog.PriceValue
import promo.catalog.TypedLabelOffer

/**
 * "PercentDiscount" is the serial name, so it is the name this class is registered under when used
 * polymorphically.
 */
@Serializable
@SerialName("PercentDiscount")
public data class PercentDiscountProperties(
    @SerialName("model")
    private val _model: String,
    @SerialName("percentOff") override val label: String,
    @SerialName("type")
    private val _type: String,
    @SerialName("activeThrough") override val ruleSet: ConditionPair? = null,
    @SerialName("amountOff") override val price: PriceValue? = null,
    @SerialName("buyQuantity") override val maxQuantity: Int? = null,
    @SerialName("getQuantity") override val minQuantity: Int? = null,
    @SerialName("price") override val savingsPrice: PriceValue? = null,
) : TypedLabelOffer {
    // Unrecognized names fall back to Unknown.
    override val discountKind: DiscountKind
        get() = DiscountKind.values().find { it.name == _model } ?: DiscountKind.Unknown
    /**
     * Like discountKind, this scans every constant on each read and matches names exactly and
     * case-sensitively. A value that differs only in case therefore yields OfferMode.Unknown.
     */
    override val type: OfferMode
        get() = OfferMode.values().find { it.name == _type } ?: OfferMode.Unknown

    // Reports the schema type name rather than the Kotlin class name.
    override fun toString(): String =
        "KxsSwiftlyProductPercentDiscountPriceModelProperties(_model=${_model}, percentOff=$label, _type=${_type}" +
            ", activeThrough=$ruleSet, amountOff=$price, buyQuantity=$maxQuantity, getQuantity=$minQuantity" +
            ", price=$savingsPrice)"
}
