package app.taxonomy

import kotlinx.datetime.Instant
import taxonomy.Taxonomy

/**
 * Creates a [CachedTaxonomy] with this [Taxonomy] as the [CachedTaxonomy.taxonomy]
 * and [cachedTimeMillisUtc] being a marker indicating how recent the [Taxonomy] is.
 */
fun Taxonomy.createCachedTaxonomy(cachedTimeMillisUtc: Instant): CachedTaxonomy {
    // Stores the marker and this taxonomy exactly as passed, without validation.
    return CachedTaxonomyImpl(
        cachedTimeMillisUtc,
        this
    )
}
