/*
 * Helpers: flag errors that are not RetryableError, pick EmptyListError or GeneralError by
 * emptiness, clear the search term, and add a write-in offer named by the search text.
 */
package app.shoppinglist

import app.db.createWriteInItem
import offers.model.Offer

val ListError.isNotLoadError get() = this !is RetryableError

fun <E : ListState> ListState.Builder<out E>.errorForEmptyList(listEmpty: Boolean): E {
    return withError(if (listEmpty) EmptyListError else GeneralError)
}

fun <E: ListState> ListState.Builder<out E>.withEmptySearch(): E {
    return withSearchTerm("")
}

fun ListView<*>.applySearchTerm(searchTerm: String) =
    addItemToList(
        Offer.createWriteInItem(
            name = searchTerm
        )
    )
