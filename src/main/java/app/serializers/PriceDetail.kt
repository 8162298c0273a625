/*
 * Serializable promotion record that maps its decoded price fields onto PromoInfo through getters.
 * The three string-coded fields, model, type and soldBy, are resolved to enums by constant name,
 * with Unknown as the fallback.
 */
package app.serializers

import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerialName
import promo.catalog.DiscountKind
import promo.catalog.OfferMode
import promo.catalog.PricingMode
import promo.catalog.PromoInfo

@kotlinx.serialization.Serializable
@SerialName("PriceDetail")
data class PriceDetail(
 private val buyQuantity: Int?,
 private val displayPrice: String?,
 private val effectiveDate: LocalDate?,
 private val expirationDate: LocalDate?,
 private val getQuantity: Int?,
 private val mixAndMatchId: String?,
 @SerialName("model")
 private val _model: String,
 private val price: String?,
 private val quantityLimit: Int?,
 private val quantityMinimum: Int?,
 @SerialName("soldBy")
 private val _soldBy: String,
 @SerialName("type")
 private val _type: String
) : PromoInfo {
    /**
     * Reports the decoded quantityLimit as the minimum, passing null through.
     */
    override val minQuantity: Int? get() {
        return quantityLimit
    }

    /**
     * The maximum is read from buyQuantity, so a null stays null.
     */
    override val maxQuantity: Int? get() {
        return buyQuantity
    }

    override val code: String? get() {
        return mixAndMatchId
    }

    /**
     * The level is taken from quantityMinimum.
     */
    override val level: Int? get() {
        return quantityMinimum
    }

    override val description: String? get() {
        return price
    }

    /**
     * The rank is taken from getQuantity.
     */
    override val rank: Int? get() {
        return getQuantity
    }

    // Unrecognised raw values map to the Unknown constant.
    override val discountKind: DiscountKind get() {
        return DiscountKind.values().find {
            // The match is exact and case-sensitive against the constant names.
            it.name == _model
        } ?: DiscountKind.Unknown
    }

    override val startDate: LocalDate? get() {
        return effectiveDate
    }

    /**
     * Uses the same lookup as discountKind, applied to the raw type string.
     */
    override val type: OfferMode get() {
        return OfferMode.values().find {
            it.name == _type
        } ?: OfferMode.Unknown
    }

    /**
     * The soldBy string selects the pricing mode, falling back to Unknown.
     */
    override val pricingMode: PricingMode get() {
        return PricingMode.values().find {
            it.name == _soldBy
        } ?: PricingMode.Unknown
    }

    /**
     * The note is the displayPrice string, while description above returns price.
     */
    override val note: String? get() {
        return displayPrice
    }

    override val endDate: LocalDate? get() {
        return expirationDate
    }

}
