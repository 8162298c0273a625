/*
 * Pairs the session fixed at construction with the login Boolean of each result; the store-summary
 * result is discarded.
 */
package com.caltano.tsmc.main

import app.data.SessionInfo
import app.store2.StoreSummary
import app.util2.ValueOrError

internal class SessionPairMapper(private val session: SessionInfo) : (Pair<Boolean, ValueOrError<StoreSummary>>) -> Pair<SessionInfo, Boolean?> {
    override fun invoke(pair: Pair<Boolean, ValueOrError<StoreSummary>>): Pair<SessionInfo, Boolean?> = session to pair.first
}
