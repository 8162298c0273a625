package com.caltano.tsmc.platform.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.fragment.app.DialogFragment
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.rememberNavController
import app.navigation.NavigationHost
import app.navigation.NavigationScreen
import app.navigation.ScreenIdentifier
import app.navigation.ScreenNavigationEvent
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import mvi.ExternalEvent

/**
 * The standalone navigation host dialog: shows a navigation flow of [NavigationHost] in its own
 * NavHost, hands each of the host's events to navEventHandling and closes on a DISMISS or
 * CLEAR_STACK of the screenToDismissOn type.
 */
class ExposureFactory<ScreenType : NavigationScreen> : DialogFragment() {

    private lateinit var flowController: NavigationHost
    private lateinit var screenToDismissOn: KClass<ScreenType>
    private var onFlowDismissed: () -> Unit = {}
    private var onFlowCleared: () -> Unit = {}
    private lateinit var startDestination: ScreenIdentifier
    private lateinit var navigationFlow: NavGraphBuilder.(NavigationHost) -> Unit
    private lateinit var navEventHandling: (ScreenNavigationEvent, NavController) -> Unit
    private lateinit var startEvent: () -> ExternalEvent
    private var isFullscreenFlag: Boolean = true
    private var startPending = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The flow starts once, when the dialog is first created.
        startPending = savedInstanceState == null
        // Its configuration is not saved, so a dialog that the system recreates (rotation, process restore) closes.
        if (!::flowController.isInitialized) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        DialogFragmentComposeView(requireContext()) { requireDialog().window!! }.apply {
            setContent {
                val navController = rememberNavController()
                LaunchedEffect(navController) {
                    // The flow's events are not replayed: the start event goes out once they are collected.
                    launch(start = CoroutineStart.UNDISPATCHED) { CollectNavigationEventsJob(this@ExposureFactory, navController)(this) }
                    if (startPending) flowController.dispatchEvent(startEvent()).also { startPending = false }
                }
                StandaloneNavigationHostContent(this@ExposureFactory, navController).Content()
            }
        }

    companion object {
        /** [isDialog] picks the window theme when the dialog is attached, so it is not kept here. */
        fun <ScreenType : NavigationScreen> create(
            isDialog: Boolean,
            isCancelable: Boolean,
            flowController: NavigationHost,
            screenToDismissOn: KClass<ScreenType>,
            onFlowDismissed: () -> Unit,
            onFlowCleared: () -> Unit,
            startDestination: ScreenIdentifier,
            navigationFlow: NavGraphBuilder.(NavigationHost) -> Unit,
            navEventHandling: (ScreenNavigationEvent, NavController) -> Unit,
            startEvent: () -> ExternalEvent,
            isFullscreenFlag: Boolean
        ): ExposureFactory<ScreenType> = ExposureFactory<ScreenType>().also {
            it.isCancelable = isCancelable
            it.flowController = flowController
            it.screenToDismissOn = screenToDismissOn
            it.onFlowDismissed = onFlowDismissed
            it.onFlowCleared = onFlowCleared
            it.startDestination = startDestination
            it.navigationFlow = navigationFlow
            it.navEventHandling = navEventHandling
            it.startEvent = startEvent
            it.isFullscreenFlag = isFullscreenFlag
        }

        fun viewModelOf(f: ExposureFactory<*>): NavigationHost = f.flowController
        fun navGraphBuilderOf(f: ExposureFactory<*>) = f.navigationFlow
        fun screenToDismissOn(f: ExposureFactory<*>): KClass<*> = f.screenToDismissOn
        fun onFlowDismissed(f: ExposureFactory<*>) = f.onFlowDismissed
        fun onFlowCleared(f: ExposureFactory<*>) = f.onFlowCleared
        fun navEventHandling(f: ExposureFactory<*>) = f.navEventHandling
        fun isFullscreen(f: ExposureFactory<*>) = f.isFullscreenFlag
        fun startDestinationOf(f: ExposureFactory<*>) = f.startDestination
    }
}

/** The host's navigation events, as the dialog collects them. */
internal fun NavigationHost.events(): Flow<ScreenNavigationEvent> = events

/** A start destination's route in the dialog's NavHost: its identifier. */
internal val ScreenIdentifier.route: String
    get() = identifier
