package taxonomy

import ads2.HeroAdAggregate

/**
 * Holds configuration data for a taxonomy menu.
 */
data class TaxonomyMenuInfoData(
    val taxonomy: Taxonomy?,
    override val taxonomyNodes: List<TaxonomyNode>,
    private val heroBookendedAdAggregate: HeroAdAggregate
) : TaxonomyMenuInfo, HeroAdAggregate by heroBookendedAdAggregate
