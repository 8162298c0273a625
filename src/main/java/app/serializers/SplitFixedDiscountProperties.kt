/*
 * Maps a serialized SplitFixedDiscount offer onto MinPriceOffer by renaming JSON keys to the
 * interface's property names. The raw type and model strings stay private and are turned into
 * OfferMode and DiscountKind each time they are read. Input must include type, amountOff,
 * getQuantity and model; the other fields default to null.
 */
package app.serializers

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import promo.catalog.ConditionPair
import promo.catalog.DiscountKind
import promo.catalog.MinPriceOffer
import promo.catalog.OfferMode
import promo.catalog.PriceValue

@Serializable
@SerialName("SplitFixedDiscount")
public data class SplitFixedDiscountProperties(
    @SerialName("activeThrough") override val ruleSet: ConditionPair? = null,
    @SerialName("buyQuantity") override val maxQuantity: Int? = null,
    @SerialName("percentOff") override val label: String? = null,
    @SerialName("price") override val savingsPrice: PriceValue? = null,
    @SerialName("type") private val _type: String,
    @SerialName("amountOff") override val price: PriceValue,
    @SerialName("getQuantity") override val minQuantity: Int,
    @SerialName("model") private val _model: String
) : MinPriceOffer {
    // Raw values that match no constant fall back to Unknown.
    override val discountKind: DiscountKind
        get() = enumValues<DiscountKind>().find { it.name == _model }
                ?: DiscountKind.Unknown
    /**
     * Matching uses the exact, case-sensitive enum name, so a lowercase spelling also gives
     * Unknown, and the search runs again on every access.
     */
    override val type: OfferMode
        get() = enumValues<OfferMode>().find { it.name == _type }
                ?: OfferMode.Unknown

    /**
     * Shows the serialized key names next to the Kotlin values, and prints the raw private strings
     * rather than the parsed enums.
     */
    override fun toString(): String =
        "KxsSwiftlyProductSplitFixedDiscountPriceModelProperties(activeThrough=$ruleSet, " +
            "buyQuantity=$maxQuantity, percentOff=$label, price=$savingsPrice, _type=$_type, " +
            "amountOff=$price, getQuantity=$minQuantity, _model=$_model)"
}
