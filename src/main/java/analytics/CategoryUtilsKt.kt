/*
 * Turns a UriReference's query parameters into AdSlot objects grouped by field type, and picks its
 * category path segment by host.
 */
package analytics

import app.uri.UriReference
import app.uri.getPathSegment
import app.uri.toQueryValue
import model2.AdSlot
import model2.CountedItem

internal fun UriReference.groupByType(): List<AdSlot>? {
    val queryPairs = toQueryValue().queryParameters
    // Pairs whose field maps to 7 are dropped. The remaining values are kept per type in query
    // order, with duplicates included.
    val queryPairsByType = queryPairs
        .filter { AdSlot.fromFieldName(it.first) != 7.toByte() }
        .groupBy({ AdSlot.fromFieldName(it.first) }, { it.second })

    // Null only when no pair survives the filter. An empty list can still be returned if no
    // surviving type is allowed.
    if (queryPairsByType.isEmpty()) {
        return null
    }

    // Output follows the order of getAllowedFieldIds. For example, a=x&a=y, with a mapping to an
    // allowed type, gives one slot with facets x and y, each counted 1.
    return AdSlot.getAllowedFieldIds().asSequence()
        .map { it to queryPairsByType.getOrElse(it, { listOf() }) }
        .filter { it.second.isNotEmpty() }
        .map { (slotType, values) ->
            object : AdSlot {
                override val fieldName: String = ""
                override val fieldType: Byte = slotType
                override val facets: List<CountedItem>
                    get() = values.map { value ->
                        object : CountedItem {
                            override val fieldName: String = value
                            override val count: Int = 1
                        }
                    }
            }
        }
        .toList()
}

internal fun UriReference.buildCategoryPath(): String? {
    val host = authority?.lowercase() ?: return null

    // The host is lowercased first, so "PRODUCT" also takes this branch.
    return if (host == "product") {
        getPathSegment("/category/")
    } else {
        getPathSegment("/product/category/")
    }
}
