/*
 * Holds offers split into incomplete and complete groups; the counts and emptiness are recomputed
 * from both list sizes on each read.
 */
package app.shoppinglist

import offers.model.Offer

data class ItemsForShowing(
    val incompleteListItems: List<Offer>,
    val completeListItems: List<Offer>
) {
    val completeCount get() = completeListItems.size
    val incompleteCount get() = incompleteListItems.size
    val totalCount get() = incompleteCount + completeCount
    val isEmpty get() = totalCount == 0
}
