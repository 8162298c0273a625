package taxonomy

import ads2.AdPlacement
import ads2.ResolvableAd

/**
 * A single entry in menu packed in a container-view (scroller, carousel, etc.).
 * Contains the info needed to set it up: ad id, associated ad components etc...
 *
 */
interface TaxonomyItem<T> {

    /**
     *  List of associated ad components (creatives).
     */
    val adComponents: List<AdPlacement>

    /** Taxonomy node that items belongs to. */
    val node: TaxonomyNode?

    /** Resolved ad of this item. */
    val adItem: ResolvableAd?

    /**
     * Child entries of this item.
     */
    val children: List<T>

    /** Item id. */
    val itemId: String

    /** Ad id of this item. */
    val adId: String
}
