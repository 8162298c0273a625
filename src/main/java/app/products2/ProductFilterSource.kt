package app.products2

import model2.AdSlot

/**
 * Filters for one product context, keyed like the stored maps: chain first, then identifier.
 */
interface ProductFilterSource {
    val chainId: String
    val identifier: String
    val filters: List<AdSlot>
}
