/*
 * Resolves an item's ad by building an aggregate from its ad components and looking up its adId.
 */
package taxonomy

import ads2.AdAggregate

internal fun TaxonomyItem<*>.toAdItem() = AdAggregate.create(this.adComponents).getAdById(this.adId)
