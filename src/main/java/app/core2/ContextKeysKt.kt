package app.core2

import app.data.UserSessionContext
import app.data.getValueOrDefault

/**
 * Gets the value associated with [UserSessionContext.Companion.CONTEXT_KEY_ANONYMOUS_ATTEMPTED_AUTHENTICATED_ACTION_TYPE] or
 * [defaultValue] if no such value exists.
 */
inline fun UserSessionContext.getIntOrDefault(defaultValue: Int): Int {
    // If the lookup returns null, !! throws NullPointerException. A stored value that is not an
    // Int makes the cast throw ClassCastException.
    return this.getValueOrDefault(
        key = UserSessionContext.CONTEXT_KEY_ANONYMOUS_ATTEMPTED_AUTHENTICATED_ACTION_TYPE,
        defaultValue
    )!! as Int
}

/**
 * The key for [UserSessionContext] entries relating to `anonymous` **action type** recording mechanism.
 */
val UserSessionContext.Companion.CONTEXT_KEY_ANONYMOUS_ATTEMPTED_AUTHENTICATED_ACTION_TYPE: String
    get() = "com.caltano.framework.app.ANONYMOUS_ATTEMPTED_AUTHENTICATED_ACTION_TYPE"

/**
 * The key for [UserSessionContext] entries relating to the [UserFocus].
 */
val UserSessionContext.Companion.CONTEXT_KEY_USER_FOCUS: String
    get() = "com.caltano.framework.app.USER_FOCUS"

/**
 * Gets the assigned [UserFocus] if no such value exists, the [defaultValue] is returned.
 */
fun UserSessionContext.getUserFocus(defaultValue: UserFocus): UserFocus {
    // checkNotNull throws IllegalStateException on a null result. A stored value that is not a
    // UserFocus fails the cast.
    return checkNotNull(
        this.getValueOrDefault(UserSessionContext.CONTEXT_KEY_USER_FOCUS, defaultValue)
    ) as UserFocus
}
