/*
 * Handed to extractSession by observeUpdatePasswordToken; it delegates to readUpdatePasswordToken.
 */
package app.session

import app.data.UserSessionContext

object UpdatePasswordTokenReader : (UserSessionContext) -> String? {
    override fun invoke(it: UserSessionContext) =
        it.readUpdatePasswordToken()
}
