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
import sysnify.com.luckyrelationshop.R

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseAnalytics::class])
class LoggerRegistrationTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun appStartRegistersLoggersThatReceiveFirstOpenEventsAndDevEvents() {
        val app = RuntimeEnvironment.getApplication()
        val firebase = Shadow.extract<ShadowFirebaseAnalytics>(FirebaseAnalytics.getInstance(app))
        val installId = app.getSharedPreferences(app.getString(R.string.normal_prefs_name), Context.MODE_PRIVATE)
            .getString("installId", null)

        assertTrue("first_open" in firebase.loggedEvents.map { it.first })
        assertEquals(installId, firebase.defaultEventParameters.getString("InstallId"))

        AnalyticsClient.trackEvent("screen_view", mapOf("ScreenName" to "home"))
        assertEquals("home", firebase.loggedEvents.last().second?.getString("ScreenName"))

        Logger.log("cache cleared", mapOf("size" to "3"))
        assertEquals(mapOf("size" to "3", "msg" to "cache cleared"), NewRelic.customEvents.last().second)
    }
}
