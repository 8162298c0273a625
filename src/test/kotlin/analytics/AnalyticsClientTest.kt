/*
 * Checks AnalyticsClient's routing through in-memory loggers. The tests cover default attributes
 * set before a logger is added, ad events that reach only the logger named for them with their
 * reserved keys kept, and the sign-up timer that logs completion once per start.
 */
package analytics

import analytics2.logImpression
import app.di5.logElapsedTimeToCompleteSignUp
import app.di5.setSignupCompleteCount
import app.di5.trackSignupStartAndGetCount
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import session.setInstallId
import session.trackAppUpdate

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AnalyticsClientTest {
    /**
     * Records default attributes and events in memory instead of sending them anywhere.
     */
    private class RecordingLogger(override val loggerName: String) : AnalyticsEventLogger {
        val events = mutableListOf<Pair<String, Map<String, String>>>()
        val defaults = mutableMapOf<String, String>()
        override fun setDefaultAttribute(attrName: String, attrValue: String) { defaults[attrName] = attrValue }
        override fun logEvent(eventName: String, attributes: Map<String, String>) { events += eventName to attributes }
    }

    /**
     * The two logger names matter: the ad-event test expects its events to go to the logger with
     * the second name only.
     */
    private val firebase = RecordingLogger("firebase")
    private val swiftly = RecordingLogger("swiftly_analytics")

    /**
     * AnalyticsClient is used statically, so each test's loggers are removed afterwards to stop
     * them recording the next test's events.
     */
    @After
    fun tearDown() {
        AnalyticsClient.removeLogger(firebase)
        AnalyticsClient.removeLogger(swiftly)
    }

    @Test
    fun eventsAndAttributesReachRegisteredLoggers() {
        // The install id is set before any logger is added, yet it is expected among the logger's
        // defaults once it is added.
        AnalyticsClient.setInstallId("install-1")
        AnalyticsClient.addLogger(firebase)

        AnalyticsClient.trackAppUpdate("1.2")

        assertEquals("install-1", firebase.defaults["InstallId"])
        assertEquals(listOf("app_update" to mapOf("PreviousAppVersion" to "1.2")), firebase.events)
    }

    @Test
    fun adEventsGoOnlyToTheNamedLoggersAndKeepReservedKeys() {
        AnalyticsClient.addLogger(firebase)
        AnalyticsClient.addLogger(swiftly)

        // additionalAttrs tries to replace AdId. The test expects the adId argument to win while
        // the extra key still passes.
        AnalyticsClient.logImpression(
            screenName = "home",
            adId = "ad-1",
            impressionId = "imp-1",
            placementId = "slot-1",
            adsSiteId = "site-1",
            assetNameId = null,
            additionalAttrs = mapOf("AdId" to "forged", "Extra" to "x"),
        )

        assertTrue(firebase.events.isEmpty())
        val (name, attrs) = swiftly.events.single()
        assertEquals("impression", name)
        assertEquals("ad-1", attrs["AdId"])
        assertEquals("x", attrs["Extra"])
        assertEquals("ClientAdEvent", attrs["__event_type_override"])
    }

    @Test
    fun aSignUpTimerTracksItsElapsedTimeOnceAndNothingAfterACancel() {
        AnalyticsClient.addLogger(firebase)

        // The second completion log for the same id must add nothing. A start marked complete
        // through setSignupCompleteCount logs no completion at all, which leaves exactly three
        // events.
        val id = AnalyticsClient.trackSignupStartAndGetCount()
        AnalyticsClient.logElapsedTimeToCompleteSignUp(id)
        AnalyticsClient.logElapsedTimeToCompleteSignUp(id)
        val cancelled = AnalyticsClient.trackSignupStartAndGetCount()
        AnalyticsClient.setSignupCompleteCount(cancelled)
        AnalyticsClient.logElapsedTimeToCompleteSignUp(cancelled)

        assertEquals(listOf("signup_start", "signup_complete", "signup_start"), firebase.events.map { it.first })
        // The elapsed time is sent as a string that must parse as a non-negative long.
        assertTrue(firebase.events[1].second.getValue("ElapsedTimeToCompleteSignUp").toLong() >= 0)
    }
}
