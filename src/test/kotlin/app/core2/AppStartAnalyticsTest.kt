/*
 * Checks what the app's analytics sends to the Firebase shadow and to the NewRelic metrics list.
 * One test resumes two activities and expects a single session-start timing and a single
 * session_start event. The other test logs screen views through AnalyticsClient and checks which
 * views are dropped and which parameters the kept ones carry. Both tests clear the shared event
 * lists first, so only their own entries are counted.
 */
package app.core2

import analytics.AnalyticsClient
import android.app.Activity
import com.google.firebase.analytics.FirebaseAnalytics
import com.newrelic.agent.android.NewRelic
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import app.logging.ShadowFirebaseAnalytics

/**
 * The shadow replaces FirebaseAnalytics so that logged events are recorded in loggedEvents instead
 * of being sent.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseAnalytics::class])
class AppStartAnalyticsTest {
    /**
     * The shadow is taken from the same FirebaseAnalytics instance the app gets for its
     * application context, so it sees the app's events.
     */
    private val firebase = Shadow.extract<ShadowFirebaseAnalytics>(FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()))

    /**
     * Holds the list's own lock while filtering, which is the same lock the tests take when they
     * clear it.
     */
    private fun events(name: String) = synchronized(firebase.loggedEvents) { firebase.loggedEvents.filter { it.first == name } }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun theStartsSessionTimerAndSessionStartReachTheLoggersAtTheFirstResume() {
        // NewRelic.metrics is static, so entries from earlier work in the same process have to be
        // cleared before counting.
        synchronized(NewRelic.metrics) { NewRelic.metrics.clear() }
        synchronized(firebase.loggedEvents) { firebase.loggedEvents.clear() }

        Robolectric.buildActivity(Activity::class.java).setup()
        // A second activity is started and resumed, yet each count must still be 1, because only
        // the first resume logs the session start.
        Robolectric.buildActivity(Activity::class.java).setup()

        assertEquals(1, synchronized(NewRelic.metrics) { NewRelic.metrics.count { it.first == "Timing/session_start" } })
        assertEquals(1, events("session_start").size)
    }

    @Test
    fun aScreenViewOfTheScreenShownBeforeIsDroppedUnlessForced() {
        synchronized(firebase.loggedEvents) { firebase.loggedEvents.clear() }
        fun view(name: String, previous: String?, force: Boolean = false) = AnalyticsClient.logScreenView(
            previousScreenName = previous, screenClass = "${name}Fragment", screenContext = "main",
            screenId = name.lowercase(), screenName = name, force = force,
        )

        view("Home", previous = null)
        // Dropped: the screen is the same as the previous one and the view is not forced.
        view("Home", previous = "Home")
        view("Home", previous = "Home", force = true)
        view("Stores", previous = "Home")

        val views = events("screen_view").map { it.second!! }
        assertEquals(listOf("Home", "Home", "Stores"), views.map { it.getString("ScreenName") })
        // Previous names run null, Home, Home: the forced Home view and then Stores both report
        // Home as the screen before.
        assertEquals(listOf(null, "Home", "Home"), views.map { it.getString("PreviousScreenName") })
        assertEquals("StoresFragment", views.last().getString("ScreenClass"))
    }
}
