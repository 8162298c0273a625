package com.caltano.tsmc.main

import app.client.toSessionPolicy
import app.data.SessionInfo
import app.data.UserSessionContext
import app.net.NetworkErrorUpdate

/** Pairs the session's user id with the update derived from the current context.
 */
internal object SearchKeyMapper : (Pair<SessionInfo, UserSessionContext.Update>) -> Pair<String, NetworkErrorUpdate> {
    /**
     * The policy is built from the update's current context, with the flag always false.
     */
    override fun invoke(p: Pair<SessionInfo, UserSessionContext.Update>): Pair<String, NetworkErrorUpdate> =
        p.first.userId to p.second.current.toSessionPolicy(false)
}
