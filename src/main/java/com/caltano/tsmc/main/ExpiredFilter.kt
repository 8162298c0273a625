/*
 * Passes only session updates for which isBirthDatePending holds; others are dropped.
 */
package com.caltano.tsmc.main

import app.data.UserSessionContext
import app.session.isBirthDatePending

internal object ExpiredFilter : (UserSessionContext.Update) -> Boolean {
    override fun invoke(it: UserSessionContext.Update): Boolean = it.isBirthDatePending()
}
