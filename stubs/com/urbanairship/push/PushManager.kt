// Stand-in for the Urban Airship SDK's push classes (the SDK is not served): nothing is received from a push
// service; the notification listener set here is the one a posted or opened notification is handed to.
package com.urbanairship.push

import com.urbanairship.actions.ActionValue

/** A notification channel: id, user-visible name and importance. */
class AirshipChannel(val id: String, val name: String, val importance: Int)

class NotificationChannelRegistry {
    val channels = mutableMapOf<String, AirshipChannel>()

    fun createNotificationChannel(channel: AirshipChannel) {
        channels[channel.id] = channel
    }
}

class PushMessage(val actions: Map<String, ActionValue> = emptyMap())

class NotificationInfo(val message: PushMessage, val notificationId: Int)

class NotificationActionButtonInfo(val buttonId: String)

/** Callbacks for posted, opened, dismissed notifications and their action buttons. */
interface AirshipListener {
    fun onNotificationPosted(notificationInfo: NotificationInfo)
    fun onNotificationOpened(notificationInfo: NotificationInfo): Boolean
    fun onNotificationDismissed(notificationInfo: NotificationInfo)
    fun onNotificationBackgroundAction(notificationInfo: NotificationInfo, actionButtonInfo: NotificationActionButtonInfo)
    fun onNotificationForegroundAction(notificationInfo: NotificationInfo, actionButtonInfo: NotificationActionButtonInfo): Boolean
}

class PushManager {
    var userNotificationsEnabled = false
    val notificationChannelRegistry = NotificationChannelRegistry()
    var notificationListener: AirshipListener? = null
        private set

    fun setNotificationListener(listener: AirshipListener) {
        notificationListener = listener
    }
}
