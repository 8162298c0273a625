/*
 * Passes updates whose user id is the literal "unknown" and that carry registration extras.
 */
package com.caltano.tsmc.main

import app.data.UserSessionContext
import app.session.hasRegistrationExtras

internal object UnknownLinkedFilter : (UserSessionContext.Update) -> Boolean {
    override fun invoke(it: UserSessionContext.Update): Boolean = it.userId == "unknown" && it.hasRegistrationExtras()
}
