// Stand-in for the Urban Airship SDK's Firebase push integration (the SDK is not served): the messages and the
// token it is handed are kept.
package com.urbanairship.push

import android.content.Context
import com.google.firebase.messaging.RemoteMessage

object AirshipPushHandler {
    var token: String? = null
        private set

    fun registerToken(context: Context, token: String) {
        this.token = token
    }

    val messages = mutableListOf<RemoteMessage>()

    fun handleMessage(context: Context, message: RemoteMessage) {
        messages += message
    }
}
