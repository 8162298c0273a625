package kxs

import ads.kxs.AdPlacementWrapper
import ads2.ResolvableAd
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import model2.CategoryPreview
import taxonomy.toAdItem
import taxonomy3.KxsTaxonomyNode

/**
 * Data object representing a container for an ordered list of KxsProductSummary objects,
 * implementing the model2.CategoryPreview interface.
 */
@Serializable
data class KxsProductsTaxonomyNodePreview (
    private val previewDataList: List<KxsProductSummary>, // model2.CategoryPreview.children
    private val taxonomyNode: KxsTaxonomyNode?, // model2.CategoryPreview.node
    private val adList: List<AdPlacementWrapper>,

    private val heroAdRef: String, //model2.CategoryPreview.adId
    private val taxonomyNodeId: String,
): CategoryPreview {
    // derived from this preview, not serialized
    @Transient
    private val taxonomyNodeMeta = toAdItem()

    override val node: KxsTaxonomyNode?
        get() = taxonomyNode

    override val children: List<KxsProductSummary>
        get() = previewDataList


    /**
     * Built once by toAdItem() when the instance is constructed, including after decoding, because
     * the transient field is never read from input.
     */
    override val adItem: ResolvableAd?
        get() = taxonomyNodeMeta

    /**
     * Taken from taxonomyNodeId, so it stays non-null even when node is null.
     */
    override val itemId: String
        get() = taxonomyNodeId

    override val adId: String
        get() = heroAdRef

    override val adComponents: List<AdPlacementWrapper>
        get() = adList
}
