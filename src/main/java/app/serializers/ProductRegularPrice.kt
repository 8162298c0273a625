/*
 * Models a regular-price offer that kotlinx.serialization decodes, mapping JSON keys onto
 * ExtendedOffer properties. Three enum values are kept as raw strings and resolved on each read,
 * so an unrecognized value decodes without error.
 */
package app.serializers

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import promo.catalog.ExtendedOffer
import promo.catalog.Labeled
import promo.catalog.OfferBase
import promo.catalog.OfferPriced
import promo.catalog.PriceSource
import promo.catalog.PricingMode
import promo.catalog.PromotionKind
import promo.catalog.UnitOfMeasure

/**
 * Regular is the serial name, used as the type discriminator if this class is decoded
 * polymorphically; base has no SerialName, so its JSON key stays base.
 */
@Serializable
@SerialName("Regular")
data class ProductRegularPrice(
    @SerialName("info") override val labels: List<Labeled>,
    @SerialName("mixAndMatchId") override val description: String? = null,
    @SerialName("promotion") override val secondaryBase: OfferBase? = null,
    @SerialName("scenario")
    private val _scenario: String,
    @SerialName("soldBy")
    private val _soldBy: String,
    @SerialName("unit")
    private val _unit: String,
    override val base: OfferBase,
    @SerialName("cost") override val offerPart: OfferPriced? = null,
    @SerialName("savings") override val priceRule: PriceSource? = null,
) : ExtendedOffer {
    // Raw strings are mapped to enum constants by name, falling back to the unknown constant
    override val promotionKind: PromotionKind
        get() = PromotionKind.entries.firstOrNull { it.name == _scenario } ?: PromotionKind.UNKNOWN
    /**
     * Matching is exact and case-sensitive, so "kg" would yield UNKNOWN if the constant were KG.
     */
    override val unit: UnitOfMeasure
        get() = UnitOfMeasure.entries.firstOrNull { it.name == _unit } ?: UnitOfMeasure.UNKNOWN
    /**
     * The value comes from the soldBy key, and its fallback constant is spelled Unknown.
     */
    override val pricingMode: PricingMode
        get() = PricingMode.entries.firstOrNull { it.name == _soldBy } ?: PricingMode.Unknown
}
