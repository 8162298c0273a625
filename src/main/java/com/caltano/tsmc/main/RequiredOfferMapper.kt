/*
 * Reads registration extras from the update's current context; a null result throws
 * IllegalStateException.
 */
package com.caltano.tsmc.main

import app.data.UserSessionContext
import app.session.RegistrationExtras
import app.session.readRegistrationExtras

internal object RequiredOfferMapper : (UserSessionContext.Update) -> RegistrationExtras {
    override fun invoke(it: UserSessionContext.Update) = it.current.readRegistrationExtras()
            ?: error("Required value was null.")
}
