package app.serializers

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import promo.catalog.Labeled
import promo.catalog.OfferAdvanced
import promo.catalog.OfferBase
import promo.catalog.OfferPriced
import promo.catalog.OfferScenario
import promo.catalog.OfferUnit
import promo.catalog.PriceSource
import promo.catalog.SoldBy

/**
 * Enum fields stay raw strings so unrecognised values still decode; "SinglePromotion" is the type
 * tag in polymorphic input.
 */
@Serializable
@SerialName("SinglePromotion")
data class KxsSwiftlyProductSinglePromotion(
    override val info: List<Labeled>,
    override val mixAndMatchId: String? = null,
    @SerialName("scenario")
    private val _scenario:String,
    @SerialName("soldBy")
    private val _soldBy:String,
    @SerialName("unit")
    private val _unit: String,
    override val base: OfferBase,
    override val cost: OfferPriced? = null,
    override val promotion: OfferBase,
    override val savings: PriceSource? = null
):OfferAdvanced {

    // Raw values that match no enum entry fall back to the unknown entry.
    override val scenario: OfferScenario
        get() = OfferScenario.values().firstOrNull { it.name == _scenario } ?: OfferScenario.UNKNOWN

    /**
     * Matching is by exact, case-sensitive entry name, recomputed on every read.
     */
    override val unit: OfferUnit
        get() = OfferUnit.values().firstOrNull { it.name == _unit } ?: OfferUnit.UNKNOWN

    /**
     * This enum's fallback entry is spelled Unknown, not UNKNOWN.
     */
    override val soldBy: SoldBy
        get() = SoldBy.values().firstOrNull { it.name == _soldBy } ?: SoldBy.Unknown
}
