/*
 * A facet entry, as listed in AdSlot.facets: a field name with its count.
 */
package model2

interface CountedItem {
    val fieldName: String
    val count: Int
}
