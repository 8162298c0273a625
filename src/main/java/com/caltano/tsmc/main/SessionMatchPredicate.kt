package com.caltano.tsmc.main

import app.client.isSessionEnabled
import app.data.SessionInfo
import app.data.UserSessionContext
import app.data.isAnonymous

/** Include a session if its user id matches the emitted id or if the session is anonymous
 * and the emitted context has the session enabled.
 */
object SessionMatchPredicate : (Pair<SessionInfo, UserSessionContext.Update>) -> Boolean {
    /**
     * An anonymous session passes whatever its user id, but only when the update's context enables
     * sessions.
     */
    override fun invoke(p: Pair<SessionInfo, UserSessionContext.Update>): Boolean =
        (p.first.userId == p.second.userId) || (p.first.isAnonymous() && p.second.isSessionEnabled())
}
