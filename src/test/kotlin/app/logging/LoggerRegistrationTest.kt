/*
 * Starts the app under Robolectric with ShadowFirebaseAnalytics recording the FirebaseAnalytics
 * calls, then checks what the registered loggers received. It expects a first_open event, and the
 * InstallId default parameter must equal the install id stored in the "swiftly_session"
 * preferences. A screen_view sent through AnalyticsClient must reach Firebase with its parameters.
 * A Logger.log line must become a NewRelic custom event with the message added under "msg".
 */
package app.logging

import analytics.AnalyticsClient
import android.content.Context
import org.robolectric.RuntimeEnvironment
import com.google.firebase.analytics.FirebaseAnalytics
import com.newrelic.agent.android.NewRelic
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseAnalytics::class])
class LoggerRegistrationTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun appStartRegistersLoggersThatReceiveFirstOpenEventsAndDevEvents() {
        val app = RuntimeEnvironment.getApplication()
        // FirebaseAnalytics.getInstance returns the app's shared instance, so the extracted shadow
        // holds every call the app made through it.
        val firebase = Shadow.extract<ShadowFirebaseAnalytics>(FirebaseAnalytics.getInstance(app))
        // The session (built at start for the age gateway that DealsModules creates then) keeps an install id of its own
        // and hands it to the analytics after the application's first-open one.
        val installId = app.getSharedPreferences("swiftly_session", Context.MODE_PRIVATE).getString("installId", null)

        assertTrue("first_open" in firebase.loggedEvents.map { it.first })
        // The shadow replaces its bundle on each setDefaultEventParameters call, so this compares
        // the last parameters the app set.
        assertEquals(installId, firebase.defaultEventParameters.getString("InstallId"))

        AnalyticsClient.trackEvent("screen_view", mapOf("ScreenName" to "home"))
        // Reads the parameters of the most recent logged event, which must be this screen_view.
        assertEquals("home", firebase.loggedEvents.last().second?.getString("ScreenName"))

        Logger.log("cache cleared", mapOf("size" to "3"))
        // Logger.log keeps the given attributes and adds the message under "msg".
        assertEquals(mapOf("size" to "3", "msg" to "cache cleared"), NewRelic.customEvents.last().second)
    }
}
