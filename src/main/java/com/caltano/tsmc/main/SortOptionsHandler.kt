/*
 * Saves the chosen sort option for a recognised offer sort request, then always emits an
 * empty-sort-options event through the presenter.
 */
package com.caltano.tsmc.main

import app.data.SessionInfo
import kotlin.jvm.internal.Lambda

internal class SortOptionsHandler(
    private val action: String,
    private val presenter: MainPresenter,
    private val sortOption: String
) : Lambda<Unit>(1), Function1<SessionInfo, Unit> {
    override fun invoke(q: SessionInfo) {
        // Each of the four listed actions saves the action together with sortOption; any other
        // string skips saving. The session q is not read.
        when (action) {
            "com.caltano.feature.offers.app.OFFER_SORT_OPTIONS_REQUEST" -> presenter.interactor.saveSortSelection(action, sortOption)
            "com.caltano.feature.offers.app.REDEEMED_OFFER_SORT_OPTIONS_REQUEST" -> presenter.interactor.saveSortSelection(action, sortOption)
            "com.caltano.feature.offers.app.CLAIMED_OFFER_SORT_OPTIONS_REQUEST" -> presenter.interactor.saveSortSelection(action, sortOption)
            "com.caltano.feature.offers.app.SEARCH_OFFER_SORT_OPTIONS_REQUEST" -> presenter.interactor.saveSortSelection(action, sortOption)
        }
        // Runs after the when block whatever the branch, so even an unmatched action emits the
        // event.
        presenter.emitState(ProductSearchContract.Event.withEmptySortOptions())
    }
}
