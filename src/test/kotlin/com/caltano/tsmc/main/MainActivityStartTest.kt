package com.caltano.tsmc.main

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.caltano.tsmc.App
import com.caltano.tsmc.main.model.MainEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import com.caltano.tsmc.idleUntil
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sysnify.com.luckyrelationshop.R
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityStartTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun appStartsAndMainActivityShowsItsSplashForItsMinimumWait() {
        val app = RuntimeEnvironment.getApplication() as App
        // App.onCreate started the container with the start's module and the configuration.
        assertNotNull(GlobalContext.get().getOrNull<config2.AppConfiguration>())
        // BaseApplication.initialize recorded the install id and the started version.
        val prefs = app.getSharedPreferences(app.getString(R.string.normal_prefs_name), Context.MODE_PRIVATE)
        assertNotNull(prefs.getString("installId", null))
        assertEquals("4.8.3", prefs.getString("lastAppVersionStarted", null))

        // The splash stays at least as long as the view model's minimum wait, on the computation scheduler's clock;
        // here that clock stands still until the test moves it.
        val clock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        try {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val splash = activity.findViewById<View>(R.id.main_splash_holder)!!
            idleUntil(1_000) { false }
            assertEquals(View.VISIBLE, splash.visibility)
            assertEquals(app.getString(R.string.app_name), activity.findViewById<TextView>(R.id.mainSplashText)!!.text.toString())

            // Once the wait is over, a fresh install leaves the splash for the signed-out content.
            clock.advanceTimeBy(500, TimeUnit.MILLISECONDS)
            assertTrue(idleUntil { activity.binding.root.currentState == R.id.mainLoggedOutState })
        } finally {
            RxJavaPlugins.setComputationSchedulerHandler(null)
        }
    }

    @Test
    fun loggedOutEventLeavesTheSplashAndSurvivesRecreation() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.get().render(MainEvent(showLoggedOut = true))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(R.id.mainLoggedOutState, controller.get().binding.root.currentState)

        // The view model keeps the state, so the new activity starts in it instead of the splash.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.mainLoggedOutState, controller.get().binding.root.currentState)
    }
}
