package com.caltano.tsmc.platform.navigation

import android.os.Looper
import androidx.compose.material.Text
import androidx.navigation.compose.composable
import app.navigation.BaseNavigationController
import app.navigation.NavigationResult
import app.navigation.NavigationScreen
import app.navigation.NavigationType
import app.navigation.NoOpNavigation
import app.navigation.ScreenIdentifier
import app.navigation.ScreenNavigationEvent
import com.caltano.tsmc.main.MainActivity
import kotlinx.coroutines.Dispatchers
import mvi.ExternalEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StandaloneNavigationHostDialogTest {

    private object Start : ExternalEvent
    private object Done : NavigationScreen
    private object Other : NavigationScreen

    /** A flow that shows [Done] on its start event and closes it on [close]. */
    private class DoneFlow : BaseNavigationController<NoOpNavigation>(Dispatchers.Main, NoOpNavigation) {
        override fun onResult(result: NavigationResult) = Unit
        override fun onUnhandledEvent(externalEvent: ExternalEvent) = Unit
        override fun handleEvent2(externalEvent: ExternalEvent) = Unit
        fun open(screen: NavigationScreen) = pushScreen(screen, NavigationType.FULL_SCREEN)
        fun close() = popTopWithResult(NoOpNavigation)
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun flowEventsReachTheHandlerAndDismissalOfItsScreenClosesTheDialog() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fm = activity.supportFragmentManager
        val flow = DoneFlow()
        val handled = mutableListOf<ScreenNavigationEvent>()
        var dismissed = 0
        val dialog = StandaloneNavigationHostDialogFactory.show(
            fm = fm, isDialog = true, isCancelable = true, flowController = flow,
            screenToDismissFlowOn = Done::class, onFlowDismissed = { dismissed++ },
            startDestination = object : ScreenIdentifier { override val identifier = "start" },
            navigationFlow = { composable("start") { Text("Flow start") } },
            navEventHandling = { event, _ -> handled += event },
            startEvent = { Start }
        )
        val looper = shadowOf(Looper.getMainLooper())
        looper.idleFor(Duration.ofMillis(100))
        assertSame(dialog, fm.findFragmentByTag("StandaloneNavigationHostDialogTag"))
        println("DIAG view=${dialog.view} attached=${dialog.view?.isAttachedToWindow} showing=${dialog.dialog?.isShowing} state=${dialog.lifecycle.currentState}")

        // A screen of another type closing does not end the flow.
        flow.open(Other)
        looper.idle()
        flow.close()
        looper.idle()
        println("DIAG handled=${handled.map { it.navigationType }}")
        assertEquals(0, dismissed)
        assertSame(dialog, fm.findFragmentByTag("StandaloneNavigationHostDialogTag"))

        flow.open(Done)
        looper.idle()
        flow.close()
        looper.idle()
        assertEquals(1, dismissed)
        assertNull(fm.findFragmentByTag("StandaloneNavigationHostDialogTag"))
        assertEquals(
            listOf(NavigationType.FULL_SCREEN, NavigationType.DISMISS, NavigationType.FULL_SCREEN, NavigationType.DISMISS),
            handled.map { it.navigationType }
        )
    }
}
