/*
 * Connects session-context types to the network-error helpers: one builds a NetworkErrorUpdate
 * from a default flag, and the other reads an update's flag.
 */
package app.client

import app.data.UserSessionContext
import app.net.NetworkErrorUpdate
import app.net.getNetworkError
import app.net.isNetworkError

fun UserSessionContext.toSessionPolicy(defaultValue: Boolean): NetworkErrorUpdate =
    getNetworkError(defaultValue)

fun UserSessionContext.Update.isSessionEnabled(): Boolean =
    isNetworkError()
