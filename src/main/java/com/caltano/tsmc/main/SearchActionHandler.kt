/*
 * Routes a session, user focus and query by the focus's search context id. A store context saves a
 * user preference, and a product context links a write-in offer. Any other context saves account
 * and login details and then emits a show-main-screen event.
 */
package com.caltano.tsmc.main

import app.core2.UserFocus
import app.data.SessionInfo
import app.db.createWriteInItem
import offers.model.Offer

/** Perform an action with the search query.
 */
internal class SearchActionHandler(
    private val storeSearchContextId: String,
    private val presenter: MainPresenter,
    private val query: String,
    private val productSearchContextId: String,
) : (Triple<SessionInfo, UserFocus, String>) -> Unit {
    override fun invoke(p: Triple<SessionInfo, UserFocus, String>) = handleSearch(p)

    private fun handleSearch(p: Triple<SessionInfo, UserFocus, String>) {
        val (session, userFocus, _query) = p

        // The store check runs first, so if both context ids were equal, the store branch would
        // win.
        when {
            userFocus.searchContextId == storeSearchContextId -> {
                // Store search context: save the query for the user
                presenter.interactor.saveUserPreference(session.userId, query)
            }
            userFocus.searchContextId == productSearchContextId -> {
                // Add a write-in item for the query
                if (query.isNotEmpty()) {
                    // Runs only for a non-empty query. Errors become completion and the
                    // subscription is not kept, so a failed link is dropped without notice.
                    presenter.interactor.linkAccount(
                        session.userId,
                        session.chainId,
                        Offer.createWriteInItem(name = query)
                    ).onErrorComplete().subscribe()
                }
            }
            else -> {
                // Search for a product
                presenter.interactor.saveAccountDetails(session.userId, session.chainId, _query)
                presenter.interactor.saveLoginPreference(session.userId,query)

                // Emitted only after both saves have been requested.
                presenter.emitState(ProductSearchContract.Event.withShowMainScreen())
            }
        }
    }
}
