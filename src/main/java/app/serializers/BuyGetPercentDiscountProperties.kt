/*
 * Decodes a buy/get percent discount offer and exposes it as a RangedLabelOffer under the
 * interface's names: buyQuantity maps to maxQuantity, getQuantity to minQuantity, percentOff to
 * label, amountOff to price and price to savingsPrice, and model and type stay raw strings until
 * read.
 */
package app.serializers

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import promo.catalog.ConditionPair
import promo.catalog.DiscountKind
import promo.catalog.OfferMode
import promo.catalog.PriceValue
import promo.catalog.RangedLabelOffer

/**
 * Buy/get percent discount price model, serialized as `BuyGetPercentDiscount`: percentOff, buyQuantity and
 * getQuantity are required; the raw model and type fall back to Unknown.
 */
@Serializable
@SerialName("BuyGetPercentDiscount")
data class BuyGetPercentDiscountProperties(
    @SerialName("buyQuantity") override val maxQuantity: Int,
    @SerialName("getQuantity") override val minQuantity: Int,
    @SerialName("model") private val _model: String,
    @SerialName("percentOff") override val label: String,
    @SerialName("activeThrough") override val ruleSet: ConditionPair? = null,
    @SerialName("amountOff") override val price: PriceValue? = null,
    @SerialName("price") override val savingsPrice: PriceValue? = null,
    @SerialName("type") private val _type: String,
) : RangedLabelOffer {
    /**
     * Matches the exact enum name, case included, on every read; any other string yields Unknown
     * instead of failing the decode.
     */
    override val discountKind: DiscountKind
        get() = DiscountKind.values().find { it.name == _model } ?: DiscountKind.Unknown

    /**
     * The same lookup for type, against OfferMode.
     */
    override val type: OfferMode
        get() = OfferMode.values().find { it.name == _type } ?: OfferMode.Unknown
}
