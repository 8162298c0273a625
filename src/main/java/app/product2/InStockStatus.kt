/*
 * Describes a fixed "In Stock" ad slot of field type 8 whose only facet, named "true", always
 * reports a count of zero.
 */
package app.product2

import model2.AdSlot
import model2.CountedItem

object InStockStatus : AdSlot {
    override val fieldName: String
        get() = "In Stock"

    override val fieldType: Byte
        get() = 8

    /**
     * Each read builds a new list and entry.
     */
    override val facets: List<CountedItem>
        get() = listOf(InStockStatusEntry())

    class InStockStatusEntry : CountedItem {
        override val fieldName: String
            get() = "true"

        override val count: Int
            get() = 0
    }
}
