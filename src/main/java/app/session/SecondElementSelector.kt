/*
 * Turns a matched session info and update pair back into just the update for withSessionInfo's
 * next filter.
 */
package app.session

import app.data.SessionInfo
import app.data.UserSessionContext

object SecondElementSelector : (Pair<SessionInfo, UserSessionContext.Update>) -> UserSessionContext.Update {
    override fun invoke(t: Pair<SessionInfo, UserSessionContext.Update>) = t.second
}
