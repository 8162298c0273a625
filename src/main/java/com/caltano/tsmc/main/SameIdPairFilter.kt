/*
 * Passes a session-update pair only when both carry the same user id, with no user-focus
 * requirement.
 */
package com.caltano.tsmc.main

import app.data.SessionInfo
import app.data.UserSessionContext

internal object SameIdPairFilter : (Pair<SessionInfo, UserSessionContext.Update>) -> Boolean {
    override fun invoke(pair: Pair<SessionInfo, UserSessionContext.Update>): Boolean {
        val (session, update) = pair
        return session.userId == update.userId
    }
}
