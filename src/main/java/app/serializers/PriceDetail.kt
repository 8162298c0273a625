package app.serializers

import app.offset.j_2
import kotlinx.serialization.SerialName
import promo.catalog.DiscountKind
import promo.catalog.OfferMode
import promo.catalog.PricingMode
import promo.catalog.PromoInfo

/**
 * model, soldBy and type are required strings; any value not matching a constant name exactly,
 * case included, resolves to Unknown.
 */
@kotlinx.serialization.Serializable
@SerialName("PriceDetail")
data class PriceDetail(
 private val buyQuantity: Int?,
 private val displayPrice: String?,
 private val effectiveDate: j_2?,
 private val expirationDate: j_2?,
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
     * The minimum comes from quantityLimit and the maximum from buyQuantity; nulls pass through
     * unchanged.
     */
    override fun getMinQuantity(): Int? {
        return quantityLimit
    }

    override fun getMaxQuantity(): Int? {
        return buyQuantity
    }

    override fun getCode(): String? {
        return mixAndMatchId
    }

    /**
     * The level holds quantityMinimum and the rank holds getQuantity.
     */
    override fun getLevel(): Int? {
        return quantityMinimum
    }

    /**
     * The description returns price, while the note returns displayPrice.
     */
    override fun getDescription(): String? {
        return price
    }

    override fun getRank(): Int? {
        return getQuantity
    }

    // Unrecognised raw values map to the Unknown constant.
    override fun getDiscountKind(): DiscountKind {
        return DiscountKind.values().find {
            it.name == _model
        } ?: DiscountKind.Unknown
    }

    override fun getStartDate(): j_2? {
        return effectiveDate
    }

    override fun getType(): OfferMode {
        return OfferMode.values().find {
            it.name == _type
        } ?: OfferMode.Unknown
    }

    override fun getPricingMode(): PricingMode {
        return PricingMode.values().find {
            it.name == _soldBy
        } ?: PricingMode.Unknown
    }

    override fun getNote(): String? {
        return displayPrice
    }

    override fun getEndDate(): j_2? {
        return expirationDate
    }

}
