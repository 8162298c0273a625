/*
 * Relays Firebase Cloud Messaging callbacks to the push SDK: each incoming message goes to
 * AirshipPushHandler, and each refreshed token is registered there.
 */
package com.caltano.tsmc.data

import androidx.core.app.NotificationManagerCompat
import com.urbanairship.push.AirshipPushHandler
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.urbanairship.UAirship

class SwiftlyFirebaseMessagingService: FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // The SDK handler runs before the base class implementation for every message.
        AirshipPushHandler.handleMessage(
            context = this.applicationContext,
            message = remoteMessage
        )
        super.onMessageReceived(remoteMessage)
    }

    override fun onNewToken(token: String) {
        AirshipPushHandler.registerToken(this.applicationContext, token)
        // The notification permission can change while the app runs, so the flag is re-synced on
        // every new token.
        UAirship.shared().pushManager.userNotificationsEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled()
        super.onNewToken(token)
    }
}
