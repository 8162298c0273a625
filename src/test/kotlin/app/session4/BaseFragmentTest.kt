/*
 * Checks the screen-view event that BaseFragment logs when it resumes. The first event carries the
 * screen name and the previous screen from the arguments. A later resume logs again, but without
 * the previous screen. The recorder is registered inside the test and removed in tearDown, so it
 * stops collecting once the test ends.
 */
package app.session4

import analytics.AnalyticsClient
import analytics.AnalyticsEventLogger
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BaseFragmentTest {
    /**
     * Overrides only screenName, which the test expects to find among the logged attribute values.
     */
    class DealsScreen : BaseFragment() {
        override val screenName = "Deals"
    }

    private val events = mutableListOf<Pair<String, Map<String, String>>>()
    private val recorder = object : AnalyticsEventLogger {
        override val loggerName = "recording"
        override fun setDefaultAttribute(attrName: String, attrValue: String) {}
        override fun logEvent(eventName: String, attributes: Map<String, String>) { events += eventName to attributes }
    }

    @After
    fun tearDown() = AnalyticsClient.removeLogger(recorder)

    @Test
    fun aResumedScreenReportsItsViewWithThePreviousScreenOnlyOnce() {
        AnalyticsClient.addLogger(recorder)
        // setup() brings the activity to resumed, so a fragment added afterwards is resumed right
        // away.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = DealsScreen().apply {
            arguments = Bundle().apply {
                putString("com.caltano.framework.app.EXTRA_PREVIOUS_SCREEN_NAME", "Home")
            }
        }
        // commitNow runs the transaction synchronously, so the view event has been logged before
        // the assertion runs.
        activity.supportFragmentManager.beginTransaction().add(fragment, "deals").commitNow()

        // Checks values rather than keys, so the test does not depend on attribute names; single()
        // also fails if more than one event was logged.
        assertTrue(events.single().second.values.containsAll(listOf("Home", "Deals")))

        // The previous screen is taken out of the arguments, so the next resume reports the view without it.
        activity.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        // Detaching and then attaching takes the fragment through pause and resume again, which
        // produces the second event.
        activity.supportFragmentManager.beginTransaction().attach(fragment).commitNow()
        assertEquals(2, events.size)
        assertFalse(events.last().second.values.contains("Home"))
    }
}
