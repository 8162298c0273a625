/*
 * Passes only session updates for which isAnonymousSignupPending holds; others are dropped.
 */
package com.caltano.tsmc.main

import app.data.UserSessionContext
import app.session.isAnonymousSignupPending

internal object ShouldShowFilter : (UserSessionContext.Update) -> Boolean {
    override fun invoke(it: UserSessionContext.Update): Boolean = it.isAnonymousSignupPending()
}
