/*
 * Joins a session captured at construction with a session context and a user focus passed on each
 * call, in that order, so a two-input combine step yields all three together.
 */
package com.caltano.tsmc.main

import app.core2.UserFocus
import app.data.SessionInfo
import app.data.UserSessionContext
import kotlin.jvm.internal.Lambda

class BuildSelectionTriple(
    private val session: SessionInfo
) : Lambda<Triple<SessionInfo, UserSessionContext, UserFocus>>(2),
    Function2<UserSessionContext, UserFocus, Triple<SessionInfo, UserSessionContext, UserFocus>> {
    override fun invoke(
        userSessionContext: UserSessionContext,
        userFocus: UserFocus
    ) = Triple(session, userSessionContext, userFocus)
}
