/*
 * Merges two optional lists of position-tagged previews into one list ordered by ascending
 * position, and drops the positions.
 */
package app.talrotor.serializers

import app.offers4.CategoryPage
import model2.CategoryPreview
import taxonomy.TaxonomyItem
import java.util.PriorityQueue

/**
 * Merges both preview lists into one list, ordered by the position stored as each pair's first value.
 */
fun mergeCategoryPreviews(
    offersCategoryPreviews: List<Pair<Int, CategoryPage>>?,
    productsCategoryPreviews: List<Pair<Int, CategoryPreview>>?,
): List<TaxonomyItem<*>> {
    val size = (offersCategoryPreviews?.size ?: 0) + (productsCategoryPreviews?.size ?: 0)
    if (size < 1) {
        return emptyList()
    }
    val items = ArrayList<TaxonomyItem<*>>()
    // Works as a min-heap on the first value. For example, positions 2 and 0 from offers and 1
    // from products come out as 0, 1, 2. PriorityQueue gives no fixed order for equal positions.
    val queue = PriorityQueue<Pair<Int, TaxonomyItem<*>>>(size) { pair, pair2 ->
        pair.first - pair2.first
    }
    offersCategoryPreviews?.forEach { queue.add(it) }
    productsCategoryPreviews?.forEach { queue.add(it) }
    while (queue.isNotEmpty()) {
        items.add(queue.remove().second)
    }
    return items.toList()
}
