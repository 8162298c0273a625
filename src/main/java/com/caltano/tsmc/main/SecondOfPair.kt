/*
 * Drops the session from a session-and-item pair and returns the item update alone.
 */
package com.caltano.tsmc.main

import app.data.SessionInfo
import app.db.ItemUpdate
import kotlin.jvm.internal.Lambda

object SecondOfPair : Lambda<ItemUpdate>(1), Function1<Pair<SessionInfo, ItemUpdate>, ItemUpdate> {
    override fun invoke(t: Pair<SessionInfo, ItemUpdate>) = t.second
}
