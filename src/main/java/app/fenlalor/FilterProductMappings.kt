/*
 * Turns counted items and ad slot facets into chip and section data for the product filter view,
 * marking each chip by whether its item is in the selected set.
 */
package app.fenlalor

import com.caltano.feature.products.ui.android.FilterProductView
import model2.AdSlot
import model2.CountedItem

fun CountedItem.toFilterItem(isSelected: Boolean) =
    FilterProductView.FilterChip.Data(
        isSelected,
        this.fieldName,
        this.count,
        this.fieldName
    )

/**
 * A facet counts as selected when any selected item has the same fieldName, whatever its count.
 */
fun AdSlot.toFilterGroup(selected: Set<CountedItem>): FilterProductView.FilterSection =
    FilterProductView.FilterSection.Data(
        facets.map { facet ->
            facet.toFilterItem(selected.any { facet.fieldName == it.fieldName })
        }.toList(),
        displayName = fieldName,
        productFilterableFieldId = fieldType
    )
