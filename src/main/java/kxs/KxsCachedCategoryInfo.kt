package kxs

import ads.kxs.AdPlacementWrapper
import ads2.HeroAdAggregate
import app.products2.CachedProductCategoryInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import taxonomy3.KxsTaxonomyNode

/**
 * The stored form of a cached product category (convertFile builds it, InterfaceSerializer writes
 * and reads it). The fixed serial name keeps cached entries decodable if this class is moved.
 */
@Serializable
@SerialName("com.caltano.feature.products.data.kxs.KxsCachedCategoryInfo")
internal data class KxsCachedCategoryInfo(
    private val _adList: List<AdPlacementWrapper>,
    override val feedId: String,
    override val displayName: String,
    override val rootNodes: List<KxsTaxonomyNode>,
    override val cacheDateUtc: Long,
    override val categoryPreviews: List<KxsProductsTaxonomyNodePreview>,
    override val renderingTemplate: String?,
    override val taxonomyNodes: List<KxsTaxonomyNode>,
    override val previewProducts: List<KxsProductSummary>,
    override val slots: List<KxsFieldFacet>,
    override val template: String,
    private val _heroTopAdRef: String = "",
    private val _heroBottomAdRef: String = "",
) : CachedProductCategoryInfo, HeroAdAggregate by (HeroAdAggregate.create(_adList, _heroTopAdRef, _heroBottomAdRef))

