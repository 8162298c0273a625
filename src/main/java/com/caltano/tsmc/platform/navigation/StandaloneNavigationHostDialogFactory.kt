/*
 * Opens a standalone navigation flow. It first removes earlier standalone dialogs from the
 * fragment manager, then creates an ExposureFactory holding all the flow settings, and finally
 * styles and shows it. The shown dialog is returned, so callers can keep it to dismiss the flow
 * later.
 */
package com.caltano.tsmc.platform.navigation

import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import kotlin.reflect.KClass
import mvi.ExternalEvent
import app.navigation.NavigationHost
import app.navigation.NavigationScreen
import app.navigation.ScreenIdentifier
import app.navigation.ScreenNavigationEvent

internal object StandaloneNavigationHostDialogFactory {

    /**
     * Both callbacks default to no-ops, and the flow is fullscreen unless isFullscreenFlag is
     * false.
     */
    fun <ScreenType : NavigationScreen> show(
        fm: FragmentManager,
        isDialog: Boolean,
        isCancelable: Boolean,
        flowController: NavigationHost,
        screenToDismissFlowOn: KClass<ScreenType>,
        onFlowDismissed: () -> Unit = {},
        onFlowCleared: () -> Unit = {},
        startDestination: ScreenIdentifier,
        navigationFlow: NavGraphBuilder.(NavigationHost) -> Unit,
        navEventHandling: (ScreenNavigationEvent, NavController) -> Unit,
        startEvent: () -> ExternalEvent,
        isFullscreenFlag: Boolean = true
    ): ExposureFactory<ScreenType> {
        // Removal comes before show so an earlier standalone dialog does not stay under the new
        // one.
        clearStandaloneDialogs(fm)

        // Arguments are passed by position, so their order must match the parameter order of
        // ExposureFactory.create.
        val dialog = ExposureFactory.create(
            isDialog,
            isCancelable,
            flowController,
            screenToDismissFlowOn,
            onFlowDismissed,
            onFlowCleared,
            startDestination,
            navigationFlow,
            navEventHandling,
            startEvent,
            isFullscreenFlag
        )

        attachStandaloneDialog(fm, isDialog, dialog)

        return dialog
    }

}
