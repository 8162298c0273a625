package com.caltano.tsmc.main

import com.caltano.feature.products.ui.android.FilterProductView.FilterChip
import com.caltano.feature.products.ui.android.FilterProductView.FilterListener
import com.caltano.feature.products.ui.android.FilterProductView.FilterSection

class SectionFilterListener(
    private val sections: List<FilterSection>,
    private val index: Int
) : FilterListener {
    override fun onFiltersChanged(filteredList: List<FilterChip>) {
        // Clears and refills the same list object, so anything already holding this section's chip
        // list sees the new chips.
        // The sections are MainActivity's editable copies, whose chip lists are ArrayLists.
        (sections[index].filterChips as MutableList<FilterChip>).apply {
            clear()
            addAll(filteredList)
        }
    }

    override fun onChipToggled(filterValue: FilterChip, index: Int) {
    }
}
