/*
 * Passes only session updates whose main content request key changed; withSessionInfo applies it
 * as its last filter.
 */
package app.session

import app.data.UserSessionContext

object MainContentRequestFilter : (UserSessionContext.Update) -> Boolean {
    override fun invoke(it: UserSessionContext.Update) =
        it.isChanged("com.caltano.tsmc.data.MAIN_CONTENT_REQUEST")
}
