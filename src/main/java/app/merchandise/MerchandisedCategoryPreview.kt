/*
 * Holds a category preview's ads and category id, returns them through the AdSlotConfig getters,
 * and hands AdAggregate calls to an aggregate built from the same ad list when the preview is
 * created.
 */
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
    @SerialName("ads") private val adList: List<AdPlacement>,
    @SerialName("categoryId")
    val taxonomyNodeId: String
) : AdSlotConfig, AdAggregate by AdAggregate.create(adList) {
    /**
     * toMerchandisedPreview copies this value back into taxonomyNodeId, so converting an
     * AdSlotConfig keeps its id unchanged.
     */
    override fun getAdId(): String = taxonomyNodeId

    override fun getItems(): List<AdPlacement> = adList


    /**
     * Replaces the data class default and labels the id taxonomyNodeId, not its serialized name
     * categoryId.
     */
    override fun toString(): String =
        "KxsMerchandisedCategoryPreview(ads=$adList, taxonomyNodeId=$taxonomyNodeId)"
}
