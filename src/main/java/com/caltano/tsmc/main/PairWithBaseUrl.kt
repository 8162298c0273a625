/*
 * Pairs a session captured at construction with each base URL string passed in, with the session
 * first.
 */
package com.caltano.tsmc.main

import app.data.SessionInfo
import kotlin.jvm.internal.Lambda

class PairWithBaseUrl(
    private val session: SessionInfo
) : Lambda<Pair<SessionInfo, String>>(1), Function1<String, Pair<SessionInfo, String>> {
    override fun invoke(baseUrl: String) = session to baseUrl
}
