package app.serializers

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import promo.catalog.Labeled
import promo.catalog.OfferAdvanced
import promo.catalog.OfferBase
import promo.catalog.OfferPriced
import promo.catalog.PriceSource
import promo.catalog.PricingMode
import promo.catalog.PromotionKind
import promo.catalog.UnitOfMeasure

/**
 * Enum fields stay raw strings so unrecognised values still decode; "SinglePromotion" is the type
 * tag in polymorphic input.
 */
@Serializable
@SerialName("SinglePromotion")
data class KxsSwiftlyProductSinglePromotion(
    val info: List<Labeled>,
    val mixAndMatchId: String? = null,
    @SerialName("scenario")
    private val _scenario:String,
    @SerialName("soldBy")
    private val _soldBy:String,
    @SerialName("unit")
    private val _unit: String,
    override val base: OfferBase,
    val cost: OfferPriced? = null,
    val promotion: OfferBase,
    val savings: PriceSource? = null
):OfferAdvanced {

    // OfferAdvanced's names for the wire's fields, in the order toSerializableOrder passes them.
    override val labels: List<Labeled> get() = info
    override val description: String? get() = mixAndMatchId
    override val offerPart: OfferPriced? get() = cost
    override val secondaryBase: OfferBase get() = promotion
    override val priceRule: PriceSource? get() = savings

    // Raw values that match no enum entry fall back to the unknown entry.
    override val promotionKind: PromotionKind
        get() = PromotionKind.values().firstOrNull { it.name == _scenario } ?: PromotionKind.UNKNOWN

    /**
     * Matching is by exact, case-sensitive entry name, recomputed on every read.
     */
    override val unit: UnitOfMeasure
        get() = UnitOfMeasure.values().firstOrNull { it.name == _unit } ?: UnitOfMeasure.UNKNOWN

    /**
     * This enum's fallback entry is spelled Unknown, not UNKNOWN.
     */
    override val pricingMode: PricingMode
        get() = PricingMode.values().firstOrNull { it.name == _soldBy } ?: PricingMode.Unknown
}

/** The name the product serializers and mappers give this single-promotion record. */
typealias SinglePromotion = KxsSwiftlyProductSinglePromotion
