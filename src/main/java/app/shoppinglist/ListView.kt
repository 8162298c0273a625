/*
 * Operations a list screen exposes: loading flags, adding, removing, checking and detailing items,
 * notes, errors, empty and retry states, scrolling and dialog dismissal; it is also a
 * MutableFlowSource of state E.
 */
package app.shoppinglist

import app.core2.MutableFlowSource
import offers.model.Offer

interface ListView<E : ListState> : MutableFlowSource<E> {
    fun setLoadingFlags(isLoading: Boolean, isRefreshing: Boolean)
    fun setRefreshing(isRefreshing: Boolean)
    fun addItemToList(item: Offer)
    fun removeItem(item: Offer)
    fun showItemDetails(item: Offer)
    fun showEmptyState()
    fun setItemChecked(item: Offer, isChecked: Boolean)
    fun showError(error: ListError)
    fun showItemNote(item: Offer, note: String)
    fun scrollToPosition(position: Int, offset: Int)
    fun dismissDialog()
    fun showRetry()
}
