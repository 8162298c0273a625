package app.serializers

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import promo.catalog.ConditionPair
import promo.catalog.DiscountKind
import promo.catalog.MinPriceOffer
import promo.catalog.OfferMode
import promo.catalog.PriceValue

/**
 * The serial name is the polymorphic discriminator. Fields without defaults (type, amountOff,
 * getQuantity, model) must be present or decoding fails.
 */
@Serializable
@SerialName("SplitFixedDiscount")
public data class SplitFixedDiscountProperties(
    override val activeThrough: ConditionPair? = null,
    override val buyQuantity: Int? = null,
    override val percentOff: String? = null,
    override val price: PriceValue? = null,
    @SerialName("type") private val _type: String,
    override val amountOff: PriceValue,
    override val getQuantity: Int,
    @SerialName("model") private val _model: String
) : MinPriceOffer {
    // Raw values that match no constant fall back to Unknown.
    override val discountKind: DiscountKind
        get() = enumValues<DiscountKind>().find { it.name == _model }
                ?: DiscountKind.Unknown
    /**
     * Matching uses the exact, case-sensitive constant name.
     */
    override val type: OfferMode
        get() = enumValues<OfferMode>().find { it.name == _type }
                ?: OfferMode.Unknown

    /**
     * Shows the raw _type and _model strings, so values mapped to Unknown stay visible.
     */
    override fun toString(): String =
        "KxsSwiftlyProductSplitFixedDiscountPriceModelProperties(activeThrough=$activeThrough, " +
            "buyQuantity=$buyQuantity, percentOff=$percentOff, price=$price, _type=$_type, " +
            "amountOff=$amountOff, getQuantity=$getQuantity, _model=$_model)"
}
