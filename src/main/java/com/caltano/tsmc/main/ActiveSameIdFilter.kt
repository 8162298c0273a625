/*
 * Passes a session-update pair only when both carry the same user id and the update's hasUserFocus
 * check also holds.
 */
package com.caltano.tsmc.main

import app.core2.hasUserFocus
import app.data.SessionInfo
import app.data.UserSessionContext

internal object ActiveSameIdFilter : (Pair<SessionInfo, UserSessionContext.Update>) -> Boolean {
    override fun invoke(pair: Pair<SessionInfo, UserSessionContext.Update>): Boolean {
        val (session, update) = pair
        return session.userId == update.userId && update.hasUserFocus
    }
}
