package com.caltano.tsmc.main

import android.os.Looper
import app.core2.UserFocus
import app.rx.SessionSource
import app.rx.UserSessionDataSource
import app.session5.setFocus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer
import java.time.Duration

/**
 * The started app's MainActivity starts MainPresenter (the container's DelegatingSearchPresenter, with the session
 * repository as its interactor), which fetches the chain's remote configuration when the session's user gets a focus:
 * the configuration's search flag shows the toolbar's search action.
 */
@RunWith(RobolectricTestRunner::class)
class MainPresenterConfigurationTest {
    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
    }

    private fun showFocus(label: String): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val koin = GlobalContext.get()
        val userId = koin.get<SessionSource>().currentUser().blockingGet().userId
        koin.get<UserSessionDataSource>().setFocus(userId, UserFocus("focus", label = label))
        val title = activity.binding.toolbarContent.tsmcToolbarTitle
        val deadline = System.currentTimeMillis() + 30_000
        while (title.text.toString() != label && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        assertEquals(label, title.text.toString())
        return activity
    }

    @Test
    fun theConfigurationsSearchFlagShowsTheSearchAction() {
        StandInServer.start()
        StandInServer.setConfig("android", "searchEnable", "boolType", true)
        val activity = showFocus("Deals")

        assertEquals(true, activity.binding.toolbarContent.tsmcToolbarSearchInputLayout.isEndIconVisible)
    }

    @Test
    fun aConfigurationThatCannotBeFetchedLeavesSearchOff() {
        // No server answers: the presenter falls back to the default configuration, whose flags are off.
        val activity = showFocus("Offers")

        assertEquals(false, activity.binding.toolbarContent.tsmcToolbarSearchInputLayout.isEndIconVisible)
    }
}
