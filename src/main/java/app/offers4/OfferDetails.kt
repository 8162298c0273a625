package app.offers4

import ads2.HeroAdAggregate
import taxonomy.TaxonomyNode

/**
 * Hero ad members come from HeroAdAggregate; the rest describe offer content.
 */
interface OfferDetails : HeroAdAggregate {
    val offerId: String

    val headerText: String

    val offerItems: List<CategoryPage>

    val featuredOffers: List<TaxonomyNode>

    val secondaryOffers: List<TaxonomyNode>
}
