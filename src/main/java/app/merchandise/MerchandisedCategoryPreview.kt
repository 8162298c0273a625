package app.merchandise

import app.ads5.AdAggregate
import app.ads5.AdPlacement
import app.catalog.AdSlotConfig
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Category preview with its ads, serialized as "CategoryPreview".
 */
@Serializable
@SerialName("CategoryPreview")
public data class MerchandisedCategoryPreview(
    override val ads: List<AdPlacement>,
    @SerialName("categoryId")
    override val taxonomyNodeId: String
) : AdSlotConfig, AdAggregate by AdAggregate.FACTORY.aggregate(ads) {

    /**
     * Replaces the generated data-class text with a "Kxs" prefix, which matches neither the class
     * name nor the "CategoryPreview" serial name.
     */
    override fun toString(): String =
        "KxsMerchandisedCategoryPreview(ads=$ads, taxonomyNodeId=$taxonomyNodeId)"
}
