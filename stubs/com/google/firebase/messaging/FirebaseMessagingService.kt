// Stand-in for Firebase Cloud Messaging's service and message (firebase-messaging is not served by the registry
// here): no messages or tokens arrive from a push service; whoever starts the service hands them in.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

class RemoteMessage(val data: Map<String, String> = emptyMap())

open class FirebaseMessagingService : Service() {
    open fun onMessageReceived(remoteMessage: RemoteMessage) {}

    open fun onNewToken(token: String) {}

    override fun onBind(intent: Intent?): IBinder? = null
}
