/*
 * Tests whether a search-term event belongs to the paired session by comparing the two userId
 * values.
 */
package com.caltano.tsmc.main

import app.data.SessionInfo
import app.products2.SearchTermAddedEvent
import kotlin.jvm.internal.Lambda

object MatchesIdOfPair : Lambda<Boolean>(1), Function1<Pair<SessionInfo, SearchTermAddedEvent>, Boolean> {
    override fun invoke(t: Pair<SessionInfo, SearchTermAddedEvent>) =
        t.first.userId == t.second.userId
}
