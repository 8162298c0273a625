/*
 * Fetches the session's network-error entry, defaulting to NetworkErrorUpdate(defaultValue); `!!`
 * throws on null.
 */
package app.net

import app.data.UserSessionContext
import app.data.getValueOrDefault

fun UserSessionContext.getNetworkError(defaultValue: Boolean): NetworkErrorUpdate =
    getValueOrDefault("com.caltano.framework.net.NETWORK_ERROR", NetworkErrorUpdate(defaultValue))!!
