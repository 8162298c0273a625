package com.caltano.tsmc.main

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.di5.identityAuthority
import org.robolectric.RuntimeEnvironment
import com.caltano.tsmc.App
import com.caltano.tsmc.main.model.MainEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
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
    fun appStartsAndMainActivityShowsItsSplash() {
        val app = RuntimeEnvironment.getApplication() as App
        // App.onCreate started the container with the start's module and the configuration.
        assertNotNull(GlobalContext.get().getOrNull<config2.AppConfiguration>())
        // BaseApplication.initialize recorded the install id and the started version.
        val prefs = app.getSharedPreferences(app.getString(R.string.normal_prefs_name), Context.MODE_PRIVATE)
        assertNotNull(prefs.getString("installId", null))
        assertEquals("4.8.3", prefs.getString("lastAppVersionStarted", null))

        // The splash stays at least as long as the view model's minimum wait; a long one keeps a
        // slow first start from seeing the session's answer already.
        GlobalContext.get().loadModules(listOf(module {
            viewModel { MainActivityViewModel(get(), get(identityAuthority), null, initialSessionTimeout = 60_000L) }
        }))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val splash = activity.findViewById<View>(R.id.main_splash_holder)!!
        assertEquals(View.VISIBLE, splash.visibility)
        assertEquals(app.getString(R.string.app_name), activity.findViewById<TextView>(R.id.mainSplashText)!!.text.toString())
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
