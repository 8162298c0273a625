/*
 * Handed to extractSession by observeRegistrationExtras; it delegates to readRegistrationExtras.
 */
package app.session

import app.data.UserSessionContext

object RegistrationExtrasReader : (UserSessionContext) -> RegistrationExtras? {
    override fun invoke(it: UserSessionContext) =
        it.readRegistrationExtras()
}
