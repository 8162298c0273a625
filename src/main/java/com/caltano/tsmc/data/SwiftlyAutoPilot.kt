/*
 * Configures the push SDK at startup and records notification activity. onAirshipReady disables
 * location updates, matches user notifications to the system setting, routes deep links into
 * MainActivity, creates a channel and attaches this object as the notification listener. Only
 * after that registration do the callbacks below receive events. The posted and opened callbacks
 * log analytics events that share the notification id.
 */
package com.caltano.tsmc.data

import android.content.Intent
import android.net.Uri
import androidx.annotation.Keep
import androidx.core.app.NotificationManagerCompat
import com.urbanairship.push.AirshipListener
import com.caltano.tsmc.main.MainActivity
import com.urbanairship.Autopilot
import com.urbanairship.UAirship
import com.urbanairship.location.AirshipLocationManager
import com.urbanairship.push.NotificationActionButtonInfo
import com.urbanairship.push.NotificationInfo
import com.urbanairship.push.AirshipChannel
import com.urbanairship.actions.ActionValue
import analytics.AnalyticsClient

@Keep
class SwiftlyAutoPilot: Autopilot(), AirshipListener {
    override fun onAirshipReady(airship: UAirship) {
        val locationManager = AirshipLocationManager.shared()
        locationManager.isLocationUpdatesEnabled = false
        locationManager.isBackgroundLocationAllowed = false
        airship.apply {
            // This mirrors the system-level permission at launch. SwiftlyFirebaseMessagingService
            // repeats it on every new token.
            pushManager.userNotificationsEnabled =
                NotificationManagerCompat.from(UAirship.getApplicationContext()).areNotificationsEnabled()
            // The intent is started from the application context, which is not an Activity, so
            // FLAG_ACTIVITY_NEW_TASK is required. The lambda returns true to report the link as
            // handled.
            setDeepLinkListener { deepLink ->
                val intent = Intent(UAirship.getApplicationContext(), MainActivity::class.java)
                    .setData(Uri.parse(deepLink))
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                UAirship.getApplicationContext().startActivity(intent)
                true
            }
            // Register the general notification channel
            val generalChannel = AirshipChannel("urbanAirshipChannel", "General", 3)
            this.pushManager.notificationChannelRegistry.createNotificationChannel(generalChannel)
            pushManager.setNotificationListener(this@SwiftlyAutoPilot)
            // Every device gets this attribute and tag each time the SDK becomes ready.
            channel.editAttributes().setAttribute("swiftly_deep_link_version", 1).apply()
            channel.editTags().addTag("loyalty_enabled").apply()
        }
    }

    override fun onNotificationOpened(notificationInfo: NotificationInfo): Boolean {
        val actions: Map<String, ActionValue> = notificationInfo.message.actions
        // If both keys are present, the "^d" action wins. If neither is present, the value is
        // null.
        val deepLinkValue = when {
            actions.containsKey("^d") -> actions["^d"]
            actions.containsKey("deep_link_action") -> actions["deep_link_action"]
            else -> null
        }
        // A missing action or a value with no string both give null, and only the id is logged.
        val deepLink: Uri? = deepLinkValue?.string?.let { Uri.parse(it) }
        if (deepLink == null) {
            AnalyticsClient.logEvent("push_notification_tapped", mapOf(
                "push_notification_id" to notificationInfo.notificationId.toString()
            ))
        } else {
            // A query parameter called deep_link is renamed so that it cannot overwrite the
            // full-URI "deep_link" entry. For example, ?deep_link=a&b=2 yields
            // QUERY_PARAMETER_deep_link=a and b=2, and a parameter with no value maps to "".
            val queryParameters: List<Pair<String, String>> = deepLink.queryParameterNames.toList().map {
                if (it == "deep_link") {
                    "QUERY_PARAMETER_deep_link" to (deepLink.getQueryParameter(it) ?: "")
                } else {
                    it to (deepLink.getQueryParameter(it) ?: "")
                }
            }.toMap().toList()
            // The spread entries come last in mapOf, so a query parameter named
            // push_notification_id would replace the real id.
            AnalyticsClient.logEvent("push_notification_tapped", mapOf(
                "push_notification_id" to notificationInfo.notificationId.toString(),
                "deep_link" to deepLink.toString(),
                *queryParameters.toTypedArray()
            ))
        }
        // Returning false leaves the opened notification to the SDK's default handling.
        return false
    }

    override fun onNotificationPosted(notificationInfo: NotificationInfo) {
        AnalyticsClient.logEvent("push_notification_received", mapOf(
            "push_notification_id" to notificationInfo.notificationId.toString()
        ))
    }

    override fun onNotificationDismissed(notificationInfo: NotificationInfo) {
        // do nothing
    }

    override fun onNotificationBackgroundAction(notificationInfo: NotificationInfo, actionButtonInfo: NotificationActionButtonInfo) {
        // do nothing
    }

    /**
     * Returns false for every button, so foreground actions are not claimed here.
     */
    override fun onNotificationForegroundAction(notificationInfo: NotificationInfo, actionButtonInfo: NotificationActionButtonInfo): Boolean {
        return false
    }
}
