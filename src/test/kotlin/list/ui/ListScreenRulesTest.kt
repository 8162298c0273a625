/*
 * Builds the list screen's rows from three unchecked and two checked items. Each row is checked
 * for whether it can be dragged and for its realIndex, the item position that the drag callbacks
 * report.
 */
package list.ui

import app.db.newWriteInItem
import app.shoppinglist.ItemsForShowing
import offers.model.Offer
import org.junit.Assert.assertEquals
import org.junit.Test

/** The shopping list's rows: headers, items and the list positions that a drag reports to the presenter. */
class ListScreenRulesTest {
    private fun items(vararg names: String) = names.map { Offer.newWriteInItem(id = it, description = it) }
    private val list = ItemsForShowing(items("a", "b", "c"), items("x", "y"))

    /**
     * The callbacks are no-ops, and each row is reduced to whether it can be dragged and its
     * realIndex; headers have -1.
     */
    private fun rows(completedExpanded: Boolean, incompleteExpanded: Boolean) =
        list.createDraggableDescriptors({ _, _ -> }, { _, _ -> }, completedExpanded, incompleteExpanded) { }
            .map { it.isDraggable to it.realIndex }

    @Test
    fun checkedItemsFollowTheUncheckedOnesInTheirPositionsAndHeadersCannotBeDragged() {
        // Unchecked a, b and c take 0 to 2, and checked x and y go on with 3 and 4.
        assertEquals(
            listOf(false to -1, true to 0, true to 1, true to 2, false to -1, true to 3, true to 4),
            rows(completedExpanded = true, incompleteExpanded = true),
        )
    }

    @Test
    fun aCollapsedSectionShowsOnlyItsHeaderAndTheOtherSectionCountsFromTheTop() {
        // With the unchecked section collapsed, its three items are gone, so the checked x and y
        // count from 0.
        assertEquals(listOf(false to -1, false to -1, true to 0, true to 1), rows(completedExpanded = true, incompleteExpanded = false))
        // With the checked section collapsed, only its header follows a, b and c.
        assertEquals(listOf(false to -1, true to 0, true to 1, true to 2, false to -1), rows(completedExpanded = false, incompleteExpanded = true))
        // An empty section has no header at all.
        assertEquals(listOf(false to -1, true to 0, true to 1, true to 2),
            ItemsForShowing(items("a", "b", "c"), emptyList()).createDraggableDescriptors({ _, _ -> }, { _, _ -> }, true, true) { }
                .map { it.isDraggable to it.realIndex })
    }
}
