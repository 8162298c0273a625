/*
 * Decodes a price model whose serial name is FixedDiscount into a PriceOffer. JSON keys are
 * renamed onto the interface's property names: amountOff becomes the required price, activeThrough
 * becomes ruleSet, and buyQuantity and getQuantity become maxQuantity and minQuantity. The raw
 * model and type strings stay private and are turned into enums each time they are read. Equality,
 * hashing and toString all use the eight stored fields.
 */
package app.serializers

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import promo.catalog.ConditionPair
import promo.catalog.DiscountKind
import promo.catalog.OfferMode
import promo.catalog.PriceOffer
import promo.catalog.PriceValue

@Serializable
@SerialName("FixedDiscount")
class FixedDiscountProperties(
  @SerialName(value = "amountOff") override val price: PriceValue,
  @SerialName(value = "model") private val _model: String,
  @SerialName(value = "activeThrough") override val ruleSet: ConditionPair? = null,
  @SerialName(value = "buyQuantity") override val maxQuantity: Int? = null,
  @SerialName(value = "getQuantity") override val minQuantity: Int? = null,
  @SerialName(value = "percentOff") override val label: String? = null,
  @SerialName(value = "price") override val savingsPrice: PriceValue? = null,
  @SerialName(value = "type") private val _type: String
) : PriceOffer {
  // Raw names that match no enum entry map to Unknown.
  override val discountKind: DiscountKind
    get() = DiscountKind.values().firstOrNull { it.name == _model } ?: DiscountKind.Unknown

  /**
   * Like discountKind, this matches by exact, case-sensitive name, so a string that differs only
   * in case still yields Unknown.
   */
  override val type: OfferMode
    get() = OfferMode.values().firstOrNull { it.name == _type } ?: OfferMode.Unknown

  /**
   * Compares the raw _model and _type strings, not the derived enums, so two unmatched strings
   * that differ stay unequal even though both map to Unknown.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is app.serializers.FixedDiscountProperties) return false

    if (price != other.price) return false
    if (_model != other._model) return false
    if (ruleSet != other.ruleSet) return false
    if (maxQuantity != other.maxQuantity) return false
    if (minQuantity != other.minQuantity) return false
    if (label != other.label) return false
    if (savingsPrice != other.savingsPrice) return false
    if (_type != other._type) return false

    return true
  }

  /**
   * Hashes the same fields as equals, in declaration order, with each null field counting as 0, so
   * equal instances always hash equally.
   */
  override fun hashCode(): Int {
    var result = price.hashCode()
    result = 31 * result + _model.hashCode()
    result = 31 * result + (ruleSet?.hashCode() ?: 0)
    result = 31 * result + (maxQuantity?.hashCode() ?: 0)
    result = 31 * result + (minQuantity?.hashCode() ?: 0)
    result = 31 * result + (label?.hashCode() ?: 0)
    result = 31 * result + (savingsPrice?.hashCode() ?: 0)
    result = 31 * result + _type.hashCode()
    return result
  }

  /**
   * The label printed here differs from the class name.
   */
  override fun toString(): String =
    "KxsSwiftlyProductFixedDiscountPriceModelProperties(amountOff=$price, _model=${_model}, activeThrough=$ruleSet, buyQuantity=$maxQuantity, getQuantity=$minQuantity, percentOff=$label, price=$savingsPrice, _type=${_type})"
}
