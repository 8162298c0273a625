package com.caltano.tsmc.account

import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import app.navigation.NavigationHost
import app.navigation.NavigationScreen
import app.navigation.ScreenIdentifier
import app.navigation.ScreenNavigationEvent
import com.caltano.tsmc.platform.navigation.StandaloneNavigationHostDialogFactory
import kotlin.reflect.KClass
import mvi.ExternalEvent

/**
 * The account screen's form of [StandaloneNavigationHostDialogFactory.show]: shows a flow in a
 * full-screen fragment (animateChanges picks the dialog form) that closes when routeClass is
 * reached again.
 */
internal fun <ScreenType : NavigationScreen> StandaloneNavigationHostDialogFactory.setupForFlow(
    fragmentManager: FragmentManager,
    animateChanges: Boolean,
    hostFragment: Boolean,
    navigationFlow: NavigationHost,
    routeClass: KClass<ScreenType>,
    startRoute: ScreenIdentifier,
    startComposable: NavGraphBuilder.(NavigationHost) -> Unit,
    composeScreenStart: ScreenNavigationEvent.(NavController) -> Unit,
    composeScreenEnd: () -> ExternalEvent,
) = show(
    fm = fragmentManager,
    isDialog = animateChanges,
    isCancelable = hostFragment,
    flowController = navigationFlow,
    screenToDismissFlowOn = routeClass,
    startDestination = startRoute,
    navigationFlow = startComposable,
    navEventHandling = composeScreenStart,
    startEvent = composeScreenEnd,
)
