/*
 * Loads category products for the fixed session user and focus, then pairs the loaded focus with
 * the showError flag passed to invoke.
 */
package com.caltano.tsmc.main

import app.core2.UserFocus
import app.data.SessionInfo
import io.reactivex.SingleSource

internal class ShowErrorFetcher(
        private val presenter: MainPresenter,
        private val session: SessionInfo,
        private val focus: UserFocus
) : (Boolean) -> SingleSource<out Pair<Boolean, UserFocus>> {
    override fun invoke(showError: Boolean) = presenter.interactor.loadCategoryProducts(
            session.userId, focus).map(ShowErrorPairer(showError))
}
