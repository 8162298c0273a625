package app.core2

import app.data.UserSessionContext

/**
 * `true` if the [UserFocus] has been changed, otherwise `false`.
 */
val UserSessionContext.Update.hasUserFocus
    get() = this.isChanged(UserSessionContext.CONTEXT_KEY_USER_FOCUS)
