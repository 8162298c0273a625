/*
 * Checks how MainActivity handles a deep link given at launch or delivered later. The helper
 * starts the activity with the link as intent data, then renders the main-screen event that stands
 * for a finished login. The link is followed only after the main looper runs its posted work.
 * After that the intent's data is cleared, while a back press before then cancels it and leaves
 * the data in place. A link arriving during the splash is kept and followed once the main screen
 * shows.
 */
package com.caltano.tsmc.main

import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.caltano.tsmc.main.model.MainEvent
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sysnify.com.luckyrelationshop.R

@RunWith(RobolectricTestRunner::class)
class MainActivityDeepLinkTest {

    private val link = Uri.parse("storeappone://cashbackcashout")

    @After
    fun tearDown() = stopKoin()

    /**
     * Starts with the link as intent data and renders the main screen, but does not idle the main
     * looper, so the link is still pending.
     */
    private fun loggedInWithLaunchLink(): MainActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).setData(link)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        activity.render(MainEvent(showMainScreen = true))
        return activity
    }

    @Test
    fun launchLinkIsFollowedOnceAfterLoginAndThenConsumed() {
        val activity = loggedInWithLaunchLink()
        // The link waits until the main thread has finished setting up the logged-in screen.
        assertEquals(link, activity.intent.data)
        shadowOf(Looper.getMainLooper()).idle()
        // Once followed, the link is cleared from the intent so it cannot run a second time.
        assertNull(activity.intent.data)
    }

    @Test
    fun backPressBeforeTheLinkRunsDropsIt() {
        val activity = loggedInWithLaunchLink()
        // Back pressed while the link is still queued; after idling the data is still set, showing
        // the link never ran.
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(link, activity.intent.data)
    }

    @Test
    fun aLinkArrivingDuringTheSplashIsFollowedAfterLogin() {
        // The splash's minimum wait is on the computation scheduler's clock, which stands still here.
        RxJavaPlugins.setComputationSchedulerHandler { TestScheduler() }
        try {
            val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
            val activity = controller.get()
            // Delivered via onNewIntent while the splash still waits, since the computation clock
            // never advances.
            controller.newIntent(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
                .setData(Uri.parse("storeappone://slp/slp-1")))
            shadowOf(Looper.getMainLooper()).idle()

            activity.render(MainEvent(showMainScreen = true))
            shadowOf(Looper.getMainLooper()).idle()
            // The slp link ends on the landing page destination.
            assertEquals(R.id.tsmcPelbeVexFragment, activity.navController.currentDestination?.id)
        } finally {
            // Resets the handler so later tests in the same process get the normal computation
            // scheduler.
            RxJavaPlugins.setComputationSchedulerHandler(null)
        }
    }
}
