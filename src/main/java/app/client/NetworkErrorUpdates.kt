/*
 * Writes a user's NetworkErrorUpdate under one fixed key, either as a Completable that does
 * nothing until subscribed or at once through setValue.
 */
package app.client

import app.net.NetworkErrorUpdate
import app.rx.UserSessionDataSource
import app.rx.setValue
import io.reactivex.Completable

fun UserSessionDataSource.setNetworkError(userId: String, networkErrorUpdate: NetworkErrorUpdate): Completable =
    upsertData(userId, "com.caltano.framework.net.NETWORK_ERROR", networkErrorUpdate)

fun UserSessionDataSource.updateNetworkError(userId: String, networkErrorUpdate: NetworkErrorUpdate) {
    setValue(userId, "com.caltano.framework.net.NETWORK_ERROR", networkErrorUpdate)
}
