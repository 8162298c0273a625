/*
 * Pairs a session captured at construction with each Boolean passed in, with the session first.
 */
package com.caltano.tsmc.main

import app.data.SessionInfo
import kotlin.jvm.internal.Lambda

class PairWithBoolean(
    private val session: SessionInfo
) : Lambda<Pair<SessionInfo, Boolean>>(1), Function1<Boolean, Pair<SessionInfo, Boolean>> {
    override fun invoke(it: Boolean) = session to it
}
