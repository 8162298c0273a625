/*
 * Checks the registration timing that MainActivity records as navigation moves. The reach helper
 * calls onDestinationChanged directly with a fresh destination of a given id, so no real
 * navigation is needed. The test counts "Timing/registration" entries in NewRelic's metrics
 * against a baseline taken after setup. The counts show that reaching sign-in cancels the trace,
 * and that repeated e-mail screens or home visits give a single record.
 */
package com.caltano.tsmc.main

import androidx.navigation.NavDestination
import com.newrelic.agent.android.NewRelic
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import sysnify.com.luckyrelationshop.R

@RunWith(RobolectricTestRunner::class)
class MainActivityRegistrationTraceTest {

    @After
    fun tearDown() = stopKoin()

    /**
     * Builds a bare destination with only its id set and passes no arguments.
     */
    private fun MainActivity.reach(id: Int) =
        onDestinationChanged(navController, NavDestination("fragment").also { it.id = id }, null)

    /**
     * Counts while holding the metrics list's lock.
     */
    private fun registrationTimings() = synchronized(NewRelic.metrics) { NewRelic.metrics.count { it.first == "Timing/registration" } }

    @Test
    fun registrationIsTimedFromTheEmailScreenToHomeUnlessSignInIsReachedFirst() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Taken as a baseline because the metrics list may already hold entries.
        val before = registrationTimings()

        // Abandoned for the sign-in screen: nothing is recorded, and home later ends no trace.
        activity.reach(R.id.tsmcRegisterEmailFragment)
        activity.reach(R.id.tsmcLoginFragment)
        activity.reach(R.id.homeFragment)
        // Neither the sign-in step nor the later home visit added a timing.
        assertEquals(before, registrationTimings())

        // A second visit to the e-mail screen keeps the first trace; reaching home records it once.
        activity.reach(R.id.tsmcRegisterEmailFragment)
        // The second e-mail screen does not restart or duplicate the open trace.
        activity.reach(R.id.tsmcRegisterEmailFragment)
        activity.reach(R.id.homeFragment)
        activity.reach(R.id.homeFragment)
        // Two home visits still add exactly one timing.
        assertEquals(before + 1, registrationTimings())
    }
}
