package app.serializers

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import promo.catalog.ConditionPair
import promo.catalog.DiscountKind
import promo.catalog.OfferBase
import promo.catalog.OfferMode
import promo.catalog.PriceValue

/**
 * The serializable form of any price model (OfferBase), as OfferBase.toSerializableItem fills it: the
 * wire's fields in their order, the model and type kept raw so that unknown values survive a decode.
 */
@Serializable
data class PriceModelProperties(
    @SerialName("activeThrough") override val ruleSet: ConditionPair? = null,
    @SerialName("amountOff") override val price: PriceValue? = null,
    @SerialName("buyQuantity") override val maxQuantity: Int? = null,
    @SerialName("getQuantity") override val minQuantity: Int? = null,
    @SerialName("model") private val _model: String,
    @SerialName("percentOff") override val label: String? = null,
    @SerialName("price") override val savingsPrice: PriceValue? = null,
    @SerialName("type") private val _type: String
) : OfferBase {
    override val discountKind: DiscountKind
        get() = DiscountKind.values().firstOrNull { it.name == _model } ?: DiscountKind.Unknown

    override val type: OfferMode
        get() = OfferMode.values().firstOrNull { it.name == _type } ?: OfferMode.Unknown
}
