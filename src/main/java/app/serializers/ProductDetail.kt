/*
 * Decodes a buy-get percent discount payload under the serial name BuyGetPercentDiscount and
 * presents it as a RangedLabelOffer, with every interface property a getter over a stored field.
 * The raw model and type strings are kept as plain private strings and turned into enums only when
 * read, so an unrecognised value still decodes and reads as Unknown.
 */
package app.serializers

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import promo.catalog.ConditionPair
import promo.catalog.DiscountKind
import promo.catalog.OfferMode
import promo.catalog.PriceValue
import promo.catalog.RangedLabelOffer

/**
 * Properties marked Contextual need a serializer registered in the SerializersModule of the format
 * in use; without one, encoding or decoding this class fails.
 */
@Serializable
@SerialName("BuyGetPercentDiscount")
data class ProductDetail(
    val buyQuantity: Int,
    val getQuantity: Int,
    @SerialName("model")
    private val _model: String,
    val percentOff: String,
    val activeThrough: @Contextual ConditionPair? = null,
    val amountOff: @Contextual PriceValue? = null,
    @SerialName("price")
    val priceValue: @Contextual PriceValue? = null,
    @SerialName("type")
    private val _type: String,
) : RangedLabelOffer {
    /**
     * The minimum is read from getQuantity and the maximum from buyQuantity, so changing either
     * constructor field shifts the range callers see.
     */
    override val minQuantity: Int
        get() = getQuantity
    override val maxQuantity: Int
        get() = buyQuantity
    override val label: String
        get() = percentOff
    /**
     * price is backed by amountOff, while the field serialized as price backs savingsPrice.
     */
    override val price: PriceValue?
        get() = amountOff
    override val savingsPrice: PriceValue?
        get() = priceValue
    /**
     * Matching is exact and case-sensitive against enum names; for example, a model value with
     * different casing from every entry gives Unknown.
     */
    override val discountKind: DiscountKind
        get() = DiscountKind.entries.firstOrNull { it.name == _model } ?: DiscountKind.Unknown
    override val ruleSet: ConditionPair?
        get() = activeThrough
    /**
     * Same lookup as discountKind, with OfferMode.Unknown when no name matches _type.
     */
    override val type: OfferMode
        get() = OfferMode.entries.firstOrNull { it.name == _type } ?: OfferMode.Unknown

    // Uses the serialized field names in the string form.
    override fun toString(): String =
        "KxsSwiftlyProductBuyGetPercentDiscountPriceModelProperties(buyQuantity=$buyQuantity, " +
            "getQuantity=$getQuantity, _model=$_model, percentOff=$percentOff, activeThrough=$activeThrough, " +
            "amountOff=$amountOff, price=$priceValue, _type=$_type)"
}
