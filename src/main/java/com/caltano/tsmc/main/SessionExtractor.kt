/*
 * Drops the Boolean of a session pair and returns the session.
 */
package com.caltano.tsmc.main

import app.data.SessionInfo

internal object SessionExtractor : (Pair<SessionInfo, Boolean?>) -> SessionInfo {
    override fun invoke(pair: Pair<SessionInfo, Boolean?>): SessionInfo = pair.first
}
