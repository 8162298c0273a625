/*
 * Decodes a price payload with kotlinx.serialization and exposes it through the OfferCore
 * interface, with several wire keys mapped onto differently named properties. The scenario, soldBy
 * and unit strings stay private and become enums only when the getters below are read.
 */
package app.serializers

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import promo.catalog.Labeled
import promo.catalog.OfferBase
import promo.catalog.OfferCore
import promo.catalog.OfferPart
import promo.catalog.PriceRule
import promo.catalog.PricingMode
import promo.catalog.PromotionKind
import promo.catalog.UnitOfMeasure

/**
 * Labels, scenario, soldBy and unit have no defaults, so input missing any of those keys fails to
 * decode; every other field becomes null when absent.
 */
@Serializable
@SerialName("Price")
data class KxsSwiftlyProductPrice(
    override val base: OfferBase? = null,
    @SerialName("cost") override val offerPart: OfferPart? = null,
    @SerialName("info") override val labels: List<Labeled>,
    @SerialName("mixAndMatchId") override val description: String? = null,
    @SerialName("promotion") override val secondaryBase: OfferBase? = null,
    @SerialName("savings") override val priceRule: PriceRule? = null,
    @SerialName("scenario") private val _scenario: String,
    @SerialName("soldBy") private val _soldBy: String,
    @SerialName("unit") private val _unit: String
) : OfferCore {
    // Raw values are resolved by constant name; anything else maps to the unknown constant.
    override val pricingMode: PricingMode
        get() = PricingMode.values().find { it.name == _soldBy } ?: PricingMode.Unknown
    /**
     * Computed again on each access by scanning all enum constants; nothing is cached.
     */
    override val unit: UnitOfMeasure
        get() = UnitOfMeasure.values().find { it.name == _unit } ?: UnitOfMeasure.UNKNOWN
    /**
     * Built from the scenario value (soldBy gives the pricing mode); matching is exact and case-sensitive.
     */
    override val promotionKind: PromotionKind
        get() = PromotionKind.values().find { it.name == _scenario } ?: PromotionKind.UNKNOWN
}
