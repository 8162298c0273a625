package app.serializers

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import promo.catalog.Labeled
import promo.catalog.OfferBase
import promo.catalog.OfferPart
import promo.catalog.OfferVariant
import promo.catalog.PriceRule
import promo.catalog.PricingMode
import promo.catalog.PromotionKind
import promo.catalog.UnitOfMeasure

/**
 * Fields with a default may be absent from the input, while info and the three raw strings have
 * none, so decoding needs them present.
 */
@Serializable
@SerialName("PriceProperties")
internal data class PriceProperties(
    override val base: OfferBase? = null,
    val cost: OfferPart? = null,
    val info: List<Labeled>,
    val mixAndMatchId: String? = null,
    val promotion: OfferBase? = null,
    val savings: PriceRule? = null,
    // Raw enum names as sent by the server; unmatched values map to the UNKNOWN entries below.
    @SerialName("scenario") private val _scenario: String,
    @SerialName("soldBy") private val _soldBy: String,
    @SerialName("unit") private val _unit: String
) : OfferVariant {
    /**
     * Each OfferVariant member forwards to a serialized field under a different name, which keeps
     * the wire names apart from the interface names.
     */
    override val offerPart: OfferPart? get() = cost
    override val priceRule: PriceRule? get() = savings
    override val labels: List<Labeled> get() = info
    override val description: String? get() = mixAndMatchId
    override val secondaryBase: OfferBase? get() = promotion
    /**
     * Matching is exact and case-sensitive against the constant name, so a lowercase spelling
     * falls back to UNKNOWN; values() is scanned again on every access.
     */
    override val promotionKind: PromotionKind
        get() = PromotionKind.values().firstOrNull { it.name == _scenario } ?:
        PromotionKind.UNKNOWN
    override val unit: UnitOfMeasure
        get() = UnitOfMeasure.values().firstOrNull { it.name == _unit } ?:
        UnitOfMeasure.UNKNOWN
    /**
     * The fallback here is spelled Unknown, unlike the UNKNOWN entries used by the other two
     * lookups.
     */
    override val pricingMode: PricingMode
        get() = PricingMode.values().firstOrNull { it.name == _soldBy } ?:
        PricingMode.Unknown

    /**
     * Prints the raw strings as received, not the resolved enum values.
     */
    override fun toString(): String {
        return "KxsSwiftlyProductPriceProperties(base=" + base + ", cost=" + cost + ", info=" + info +
            ", mixAndMatchId=" + mixAndMatchId + ", promotion=" + promotion + ", savings=" + savings +
            ", _scenario=" + _scenario + ", _soldBy=" + _soldBy + ", _unit=" + _unit + ")"
    }
}
