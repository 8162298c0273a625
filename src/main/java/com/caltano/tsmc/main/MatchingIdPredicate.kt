package com.caltano.tsmc.main

import app.data.SessionInfo
import store.repository.FavoriteStoreIdSource

/** Include a session if the store change is for the session's user.
 */
object MatchingIdPredicate : (Pair<SessionInfo, FavoriteStoreIdSource.StoreIdChange>) -> Boolean {
    /**
     * Changes for other users are dropped, whatever the change type.
     */
    override fun invoke(p: Pair<SessionInfo, FavoriteStoreIdSource.StoreIdChange>): Boolean =
        (p.first.userId == p.second.userId)
}
