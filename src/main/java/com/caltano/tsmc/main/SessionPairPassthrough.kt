/*
 * Combiner that returns the session pair unchanged, ignoring the Long argument.
 */
package com.caltano.tsmc.main

import app.data.SessionInfo

internal object SessionPairPassthrough : (Pair<SessionInfo, Boolean?>, Long) -> Pair<SessionInfo, Boolean?> {
    override fun invoke(sessionLoggedInPair: Pair<SessionInfo, Boolean?>, unused: Long) = sessionLoggedInPair
}
