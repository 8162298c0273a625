/*
 * Keeps an item update only if the session's userId equals its category and the session's chainId
 * equals its itemType; a single mismatch yields false.
 */
package com.caltano.tsmc.main

import app.data.SessionInfo
import app.db.ItemUpdate
import kotlin.jvm.internal.Lambda

object MatchStoreIds : Lambda<Boolean>(1), Function1<Pair<SessionInfo, ItemUpdate>, Boolean> {
    override fun invoke(t: Pair<SessionInfo, ItemUpdate>) =
        t.first.userId == t.second.category && t.first.chainId == t.second.itemType
}
