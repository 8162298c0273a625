/*
 * Keeps a session info and update pair only when both carry the same userId.
 */
package app.session

import app.data.SessionInfo
import app.data.UserSessionContext

object SameUserIdFilter : (Pair<SessionInfo, UserSessionContext.Update>) -> Boolean {
    override fun invoke(t: Pair<SessionInfo, UserSessionContext.Update>) =
        t.first.userId == t.second.userId
}
