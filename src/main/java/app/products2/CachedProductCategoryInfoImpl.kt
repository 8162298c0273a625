/*
 * Stores the cached category's fields in a data class and delegates HeroAdAggregate's members to
 * an aggregate built from the three private ad values. Equality, hashing and copy all come from
 * the constructor properties, ad values included.
 */
package app.products2

import ads2.AdPlacement
import ads2.HeroAdAggregate
import model2.AdSlot
import model2.CategoryPreview
import model2.PreviewProduct
import taxonomy.TaxonomyNode

/**
 * The delegate expression runs once, at construction, so the aggregate reflects the ad values this
 * instance was built with.
 */
internal data class CachedProductCategoryInfoImpl(
    private val _adList: List<AdPlacement>,
    private val _heroTopAdRef: String,
    private val _heroBottomAdRef: String,
    override val rootNodes: List<TaxonomyNode>,
    override val cacheDateUtc: Long,
    override val categoryPreviews: List<CategoryPreview>,
    override val feedId: String,
    override val taxonomyNodes: List<TaxonomyNode>,
    override val previewProducts: List<PreviewProduct>,
    override val slots: List<AdSlot>,
    override val template: String,
) : CachedProductCategoryInfo, HeroAdAggregate by (HeroAdAggregate.create(_adList, _heroTopAdRef, _heroBottomAdRef))
