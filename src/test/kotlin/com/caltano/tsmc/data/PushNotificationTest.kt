package com.caltano.tsmc.data

import analytics.AnalyticsClient
import analytics.AnalyticsEventLogger
import com.caltano.tsmc.App
import com.caltano.tsmc.main.MainActivity
import com.urbanairship.UAirship
import com.urbanairship.actions.ActionValue
import com.urbanairship.push.NotificationInfo
import com.urbanairship.push.PushMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {
    private val events = mutableListOf<Pair<String, Map<String, String>>>()
    private val recorder = object : AnalyticsEventLogger {
        override val loggerName = "recording"
        override fun setDefaultAttribute(attrName: String, attrValue: String) {}
        override fun logEvent(eventName: String, attributes: Map<String, String>) { events += eventName to attributes }
    }

    @After
    fun tearDown() {
        AnalyticsClient.removeLogger(recorder)
        stopKoin()
    }

    @Test
    fun theStartedAppsAutopilotLogsOpenedNotificationsAndOpensDeepLinksInTheMainScreen() {
        val app = RuntimeEnvironment.getApplication() as App
        AnalyticsClient.addLogger(recorder)
        val airship = UAirship.shared()
        val listener = airship.pushManager.notificationListener!!
        assertTrue(airship.channel.tags.contains("loyalty_enabled"))

        // "^d" wins over "deep_link_action"; a query parameter named deep_link is renamed so the full link keeps its key.
        val actions = mapOf(
            "deep_link_action" to ActionValue("app://ignored"),
            "^d" to ActionValue("app://offers?deep_link=x&id=7"),
        )
        // The autopilot starts no activity itself, so the push library opens the app.
        assertFalse(listener.onNotificationOpened(NotificationInfo(PushMessage(actions), 12)))
        val attrs = events.single { it.first == "push_notification_tapped" }.second
        assertEquals("app://offers?deep_link=x&id=7", attrs["deep_link"])
        assertEquals("x", attrs["QUERY_PARAMETER_deep_link"])
        assertEquals("7", attrs["id"])
        assertEquals("12", attrs["push_notification_id"])

        // An action without a string logs the notification id alone.
        listener.onNotificationOpened(NotificationInfo(PushMessage(mapOf("^d" to ActionValue(null))), 13))
        assertEquals(mapOf("push_notification_id" to "13"), events.last { it.first == "push_notification_tapped" }.second)

        // A deep link from a notification opens the main screen with the link as its data.
        assertTrue(airship.deepLinkListener!!.onDeepLink("app://offers"))
        val started = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        assertEquals("app://offers", started.dataString)
    }
}
