package app.taxonomy

import kotlinx.datetime.Instant
import taxonomy.Taxonomy

/**
 * Default implementation of [CachedTaxonomy].
 */
internal data class CachedTaxonomyImpl(
    override val cachedTimeMillisUtc: Instant,
    override val taxonomy: Taxonomy
) : CachedTaxonomy
