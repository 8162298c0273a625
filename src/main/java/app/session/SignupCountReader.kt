/*
 * Handed to extractSession by observeSignupCount; it delegates to readSignupCount.
 */
package app.session

import app.data.UserSessionContext

object SignupCountReader : (UserSessionContext) -> Int? {
    override fun invoke(it: UserSessionContext) =
        it.readSignupCount()
}
