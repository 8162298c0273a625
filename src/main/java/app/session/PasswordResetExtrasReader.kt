/*
 * Handed to extractSession by observePasswordResetExtras; it delegates to readPasswordResetExtras.
 */
package app.session

import app.data.UserSessionContext

object PasswordResetExtrasReader : (UserSessionContext) -> PasswordResetExtras? {
    override fun invoke(it: UserSessionContext) =
        it.readPasswordResetExtras()
}
