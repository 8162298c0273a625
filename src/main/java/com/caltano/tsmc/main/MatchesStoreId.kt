/*
 * Tests whether a product source belongs to the paired session by comparing the session's userId
 * with the source's requestId.
 */
package com.caltano.tsmc.main

import app.data.SessionInfo
import app.products2.ProductIdentifierSource
import kotlin.jvm.internal.Lambda

object MatchesStoreId : Lambda<Boolean>(1), Function1<Pair<SessionInfo, ProductIdentifierSource>, Boolean> {
    override fun invoke(t: Pair<SessionInfo, ProductIdentifierSource>) =
        t.first.userId == t.second.requestId
}
