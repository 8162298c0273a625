/*
 * Saves a filter choice for the session's user, but only when the incoming focus belongs to the
 * search context given at construction.
 */
package com.caltano.tsmc.main

import app.core2.UserFocus
import app.data.SessionInfo
import kotlin.jvm.internal.Lambda

internal class FilterApplier(
    private val contextId: String,
    private val presenter: MainPresenter,
    private val filter: String
) : Lambda<Unit>(1), Function1<Pair<SessionInfo, UserFocus>, Unit> {
    override fun invoke(t: Pair<SessionInfo, UserFocus>) {
        val q = t.first
        // A null searchContextId never equals contextId, so such a focus saves nothing.
        if (t.second.searchContextId == contextId) {
            presenter.interactor.saveFilterSelection(
                q.userId, filter
            )
        }
    }
}
