package app.products2

import ads2.AdPlacement
import ads2.HeroAdAggregate
import model2.AdSlot
import model2.CategoryPreview
import model2.PreviewProduct
import taxonomy.TaxonomyNode

/**
 * Hero ad members are delegated to an aggregate built once at construction. The three private ad
 * inputs still count in equality, and copy() rebuilds the aggregate.
 */
internal data class CachedProductCategoryInfoImpl(
    private val _adList: List<AdPlacement>,
    private val _heroTopAdRef: String,
    private val _heroBottomAdRef: String,
    override val browseSubcategories: List<TaxonomyNode>,
    override val cacheDateUtc: Long,
    override val categoryPreviews: List<CategoryPreview>,
    override val displayName: String,
    override val navOptionsCategories: List<TaxonomyNode>,
    override val productSummaries: List<PreviewProduct>,
    override val fieldFacets: List<AdSlot>,
    override val renderingTemplate: String?,
) : CachedProductCategoryInfo, HeroAdAggregate by (HeroAdAggregate.create(_adList, _heroTopAdRef, _heroBottomAdRef))
