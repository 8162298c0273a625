package app.taxonomy

import kotlinx.datetime.Instant as CameraController
import taxonomy.Taxonomy

/**
 * Default implementation of [CachedTaxonomy].
 */
internal data class CachedTaxonomyImpl(
    override val cachedTimeMillisUtc: CameraController,
    override val taxonomy: Taxonomy
) : CachedTaxonomy
