/*
 * Passes sessions that are not anonymous; anonymous sessions are dropped.
 */
package com.caltano.tsmc.main

import app.data.SessionInfo
import app.data.isAnonymous

object LoggedOutFilter : (SessionInfo) -> Boolean {
    override fun invoke(session: SessionInfo): Boolean = !session.isAnonymous()
}
