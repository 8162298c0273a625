package app.serializers

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import promo.catalog.ConditionPair
import promo.catalog.DiscountKind
import promo.catalog.OfferMode
import promo.catalog.PriceValue
import promo.catalog.RangedPriceOffer

/**
 * Buy/get fixed discount price model, serialized as `BuyGetFixedDiscount`.
 *
 * @param amountOff amount off
 * @param percentOff optional percent off value
 * @param buyQuantity quantity to buy
 * @param getQuantity quantity received
 * @param price optional price
 * @param activeThrough optional conditions of the offer
 */
@Serializable
@SerialName("BuyGetFixedDiscount")
data class BuyGetFixedDiscountPriceModelProperties(
    @SerialName("amountOff") override val price: PriceValue,

    @SerialName("buyQuantity") override val maxQuantity: Int,

    @SerialName("getQuantity") override val minQuantity: Int,

    /**
     * raw `model` value, resolved by [discountKind]
     */
    @SerialName("model") private val _model: String,

    @SerialName("activeThrough") override val ruleSet: ConditionPair? = null,

    @SerialName("percentOff") override val label: String? = null,

    @SerialName("price") override val savingsPrice: PriceValue? = null,
    
    /**
     * raw `type` value, resolved by [type]
     */
    @SerialName("type") private val _type: String
) : RangedPriceOffer {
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
     * As with the generated toString, fields appear in constructor order, and a new property will
     * be missing from the output until it is listed here. The private raw _model and _type are
     * shown instead of discountKind and type, so an unrecognised name that resolves to Unknown
     * stays visible. The prefix is literal, so a class rename does not change it.
     */
    override fun toString(): String =
        "KxsSwiftlyProductBuyGetFixedDiscountPriceModelProperties(amountOff=$price, buyQuantity=$maxQuantity" +
            ", getQuantity=$minQuantity, _model=$_model, activeThrough=$ruleSet" +
            ", percentOff=$label, price=$savingsPrice, _type=$_type)"
}
