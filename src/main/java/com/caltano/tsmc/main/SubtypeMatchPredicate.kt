package com.caltano.tsmc.main

import app.data.SessionInfo
import store.repository.FavoriteStoreIdSource

/** Include a change if it is a favorite store change event.
 */
object SubtypeMatchPredicate : (Pair<SessionInfo, FavoriteStoreIdSource.StoreIdChange>) -> Boolean {
    /**
     * Matches on the change type only; the session is not consulted.
     */
    override fun invoke(p: Pair<SessionInfo, FavoriteStoreIdSource.StoreIdChange>): Boolean =
        (p.second is FavoriteStoreIdSource.FavoriteStoreIdChange)
}
