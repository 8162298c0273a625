/*
 * Bundles each query string with the session and user focus given at construction, in that triple
 * order.
 */
package com.caltano.tsmc.main

import app.core2.UserFocus
import app.data.SessionInfo

internal class QueryTripleMapper(
    val session: SessionInfo,
    val userFocus: UserFocus
) : (String) -> Triple<SessionInfo, UserFocus, String> {
    override fun invoke(query: String): Triple<SessionInfo, UserFocus, String> =
        Triple(session, userFocus, query)
}
