/*
 * Asks an update whether the key read by getNetworkError changed.
 */
package app.net

import app.data.UserSessionContext

fun UserSessionContext.Update.isNetworkError() = isChanged("com.caltano.framework.net.NETWORK_ERROR")
