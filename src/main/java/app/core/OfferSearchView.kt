/*
 * Declares a refreshable source of OffersState whose calls show, update or clear a search, run a
 * query, or update one offer's wallet state under a search request.
 */
package app.core

import app.session5.RefreshableSource

interface OfferSearchView : RefreshableSource<OffersState> {
    fun showSearch(searchQuery: String, galleryId: String, walletIdentifier: String)
    fun updateSearch(searchQuery: String, galleryId: String, walletIdentifier: String)
    fun updateOffer(offerId: String,
                    walletStateId: Int,
                    searchQuery: String,
                    searchRequestId: String)
    fun clearSearch()
    fun search(query: String, requestId: String, walletIdentifier: String)
}
