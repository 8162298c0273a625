/*
 * Holds the decoded fields of a buy-get fixed-price offer and exposes them through the
 * RangedSavingsOffer getters. Each getter reads a private constructor field on every access. The
 * raw model and type strings are matched against enum names on each read, not when the data is
 * decoded.
 */
package app.serializers

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import promo.catalog.ConditionPair
import promo.catalog.DiscountKind
import promo.catalog.OfferMode
import promo.catalog.PriceValue
import promo.catalog.RangedSavingsOffer

@Serializable
@SerialName("BuyGetFixedPrice")
data class BuyGetFixedPriceProperties(
  private val buyQuantity: Int,
  private val getQuantity: Int,
  @SerialName("model")
  private val _model: String,
  @SerialName("price")
  private val _price: PriceValue,
  private val activeThrough: ConditionPair? = null,
  private val amountOff: PriceValue? = null,
  private val percentOff: String? = null,
  @SerialName("type")
  private val _type: String
) : RangedSavingsOffer {
  // Unrecognized raw values map to Unknown.
  override val type: OfferMode
    get() = OfferMode.values().find { it.name == this._type } ?: OfferMode.Unknown

  override val ruleSet: ConditionPair?
    get() = activeThrough

  override val minQuantity: Int
    get() = getQuantity

  /**
   * The maximum comes from buyQuantity and the minimum from getQuantity. Both quantities are
   * required in the input.
   */
  override val maxQuantity: Int
    get() = buyQuantity

  override val price: PriceValue?
    get() = amountOff

  override val label: String?
    get() = percentOff

  override val savingsPrice: PriceValue
    get() = _price

  /**
   * This uses the same exact, case-sensitive name lookup as type, applied to the model field and
   * scanning every DiscountKind value on each call.
   */
  override val discountKind: DiscountKind
    get() = DiscountKind.values().find { it.name == this._model } ?: DiscountKind.Unknown
}
