/*
 * Robolectric tests of the dialog that StandaloneNavigationHostDialogFactory.show adds to
 * MainActivity's fragment manager under the tag "StandaloneNavigationHostDialogTag". The first
 * test checks that showing the dialog delivers the start event to the flow controller. It then
 * feeds screen navigation events through a NavigationEventCollector and checks that only a DISMISS
 * of the screenToDismissFlowOn class closes the dialog, while navEventHandling sees every event.
 * The second test checks that a recreated activity does not bring the dialog back.
 */
package com.caltano.tsmc.platform.navigation

import android.os.Looper
import androidx.compose.material.Text
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.navigation.BaseNavigationController
import app.navigation.NavigationResult
import app.navigation.NavigationScreen
import app.navigation.NavigationType
import app.navigation.NoOpNavigation
import app.navigation.ScreenEntry
import app.navigation.ScreenIdentifier
import app.navigation.ScreenNavigationEvent
import com.caltano.tsmc.main.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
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

@RunWith(RobolectricTestRunner::class)
class StandaloneNavigationHostDialogTest {

    private object Start : ExternalEvent
    private object Done : NavigationScreen
    private object Other : NavigationScreen

    /** A flow that records the events nothing else handles. */
    private class RecordingFlow : BaseNavigationController<NoOpNavigation>(Dispatchers.Unconfined, NoOpNavigation) {
        /**
         * The first test expects the start event Start to land here, and nothing else, once the
         * main looper has run.
         */
        val unhandled = mutableListOf<ExternalEvent>()
        override fun onResult(result: NavigationResult) = Unit
        override fun onUnhandledEvent(externalEvent: ExternalEvent) { unhandled += externalEvent }
        override fun handleEvent2(externalEvent: ExternalEvent) = Unit
    }

    /**
     * Clears the global Koin context after each test, so the next activity setup starts from none.
     */
    @After
    fun tearDown() = stopKoin()

    @Test
    fun theDialogStartsItsFlowAndClosesOnlyWhenItsScreenIsDismissed() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fm = activity.supportFragmentManager
        val flow = RecordingFlow()
        val handled = mutableListOf<NavigationType>()
        // Callback counters; closing on the flow's own screen must end with one dismissal and no
        // clear.
        var dismissed = 0
        var cleared = 0
        val dialog = StandaloneNavigationHostDialogFactory.show(
            fm = fm, isDialog = true, isCancelable = true, flowController = flow,
            screenToDismissFlowOn = Done::class, onFlowDismissed = { dismissed++ }, onFlowCleared = { cleared++ },
            startDestination = object : ScreenIdentifier { override val identifier = "start" },
            navigationFlow = { composable("start") { Text("Flow start") } },
            navEventHandling = { event, _ -> handled += event.navigationType },
            startEvent = { Start }
        )
        val looper = shadowOf(Looper.getMainLooper())
        // Runs the queued main-thread work: the fragment commit and the start event both happen
        // only after this.
        looper.idle()
        assertSame(dialog, fm.findFragmentByTag("StandaloneNavigationHostDialogTag"))
        assertEquals(listOf(Start), flow.unhandled)

        // A fresh NavHostController on the same activity lets the test push events straight into
        // the dialog's collector.
        val collector = NavigationEventCollector(dialog, NavHostController(activity))
        // emit is a suspend call, so each event is sent inside runBlocking; the entry id "1" is
        // the same for every event.
        fun emit(screen: NavigationScreen, type: NavigationType) = runBlocking {
            collector.emit(ScreenNavigationEvent(ScreenEntry("1", screen), type))
        }
        // Another screen's dismissal, and a full-screen event on the flow's own screen, keep it open.
        emit(Other, NavigationType.DISMISS)
        // Right screen, wrong type: FULL_SCREEN on Done must not close the dialog.
        emit(Done, NavigationType.FULL_SCREEN)
        looper.idle()
        assertSame(dialog, fm.findFragmentByTag("StandaloneNavigationHostDialogTag"))

        emit(Done, NavigationType.DISMISS)
        looper.idle()
        assertEquals(1 to 0, dismissed to cleared)
        assertNull(fm.findFragmentByTag("StandaloneNavigationHostDialogTag"))
        // The handler sees all three events in order, including the two that left the dialog open.
        assertEquals(listOf(NavigationType.DISMISS, NavigationType.FULL_SCREEN, NavigationType.DISMISS), handled)
    }

    @Test
    fun aDialogThatTheActivityRecreatesClosesWithoutItsFlow() {
        // The activity controller is kept so that recreate can be called on the same activity
        // later.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        StandaloneNavigationHostDialogFactory.show(
            fm = controller.get().supportFragmentManager, isDialog = true, isCancelable = true, flowController = RecordingFlow(),
            screenToDismissFlowOn = Done::class, startDestination = object : ScreenIdentifier { override val identifier = "start" },
            navigationFlow = { composable("start") { Text("Flow start") } }, navEventHandling = { _, _ -> }, startEvent = { Start }
        )
        shadowOf(Looper.getMainLooper()).idle()

        // A rotation: the fragment manager makes the dialog again through its empty constructor.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        // After recreation, no fragment remains under the dialog's tag.
        assertNull(controller.get().supportFragmentManager.findFragmentByTag("StandaloneNavigationHostDialogTag"))
    }
}
