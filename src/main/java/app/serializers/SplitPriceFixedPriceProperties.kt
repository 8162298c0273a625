/*
 * Holds the decoded fields of a split-price fixed-price offer and exposes them through the
 * MinQuantityOffer getters. Each getter reads a private constructor field on every access. Unlike
 * the buy-get variant, buyQuantity is optional here, so maxQuantity can be null while getQuantity
 * stays required.
 */
package app.serializers

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import promo.catalog.ConditionPair
import promo.catalog.DiscountKind
import promo.catalog.MinQuantityOffer
import promo.catalog.OfferMode
import promo.catalog.PriceValue

@Serializable
@SerialName("SplitPriceFixedPrice")
data class SplitPriceFixedPriceProperties(
  private val activeThrough: ConditionPair? = null,
  private val amountOff: PriceValue? = null,
  private val buyQuantity: Int? = null,
  private val percentOff: String? = null,
  @SerialName("type")
  private val _type: String,
  private val getQuantity: Int,
  @SerialName("model")
  private val _model: String,
  @SerialName("price")
  private val _price: PriceValue,
) : MinQuantityOffer {
  // Unrecognized raw values map to Unknown.
  override val type: OfferMode
    get() = OfferMode.values().find { it.name == this._type } ?: OfferMode.Unknown

  override val ruleSet: ConditionPair?
    get() = activeThrough

  override val minQuantity: Int
    get() = getQuantity

  override val maxQuantity: Int?
    get() = buyQuantity

  override val price: PriceValue?
    get() = amountOff

  override val label: String?
    get() = percentOff

  override val savingsPrice: PriceValue
    get() = _price

  /**
   * This uses the same exact, case-sensitive name lookup as type, applied to the model field and
   * repeated on every read.
   */
  override val discountKind: DiscountKind
    get() = DiscountKind.values().find { it.name == this._model } ?: DiscountKind.Unknown
}
