package app.serializers

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import promo.catalog.ConditionPair
import promo.catalog.DiscountKind
import promo.catalog.LabeledOffer
import promo.catalog.OfferMode
import promo.catalog.PriceValue

/**
 * Split percent discount price model, serialized as `SplitPercentDiscount`.
 *
 * @property activeThrough optional conditions of the offer
 * @property amountOff optional amount off
 * @property buyQuantity optional quantity to buy
 * @property getQuantity quantity received
 * @property percentOff percent off value
 * @property price optional price
 */
@Serializable
@SerialName("SplitPercentDiscount")
data class SplitPercentDiscountPriceModelProperties(
    @SerialName("activeThrough") override val ruleSet: ConditionPair? = null,

    @SerialName("amountOff") override val price: PriceValue? = null,

    @SerialName("buyQuantity") override val maxQuantity: Int? = null,

    @SerialName("price") override val savingsPrice: PriceValue? = null,

    /**
     * raw `type` value, resolved by [type]
     */
    @SerialName("type") private val _type: String,

    @SerialName("getQuantity") override val minQuantity: Int,

    /**
     * raw `model` value, resolved by [discountKind]
     */
    @SerialName("model") private val _model: String,

    @SerialName("percentOff") override val label: String
) : LabeledOffer {
    /**
     * [DiscountKind] whose name matches [_model], or [DiscountKind.Unknown]
     */
    override val discountKind: DiscountKind
        get() = DiscountKind.values().find { it.name == this._model } ?: DiscountKind.Unknown

    /**
     * [OfferMode] whose name matches [_type], or [OfferMode.Unknown]
     */
    override val type: OfferMode
        get() = OfferMode.values().find { it.name == this._type } ?: OfferMode.Unknown

    /**
     * Replaces the data class's generated toString, so any property added to the constructor must
     * also be added here. It prints the raw _type and _model strings rather than the resolved type
     * and discountKind, so a value that falls back to Unknown still shows what was received. The
     * prefix is fixed text, so renaming the class leaves it unchanged.
     */
    override fun toString(): String =
        "KxsSwiftlyProductSplitPercentDiscountPriceModelProperties(activeThrough=$ruleSet, amountOff=$price" +
            ", buyQuantity=$maxQuantity, price=$savingsPrice, _type=$_type, getQuantity=$minQuantity" +
            ", _model=$_model, percentOff=$label)"
}
