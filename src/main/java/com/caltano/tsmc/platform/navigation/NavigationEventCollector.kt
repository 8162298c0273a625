/*
 * Handles each screen navigation event for a standalone flow. If the event's screen matches the
 * flow's dismissal screen, DISMISS or CLEAR_STACK runs its own callback and then dismisses the
 * dialog. Other navigation types add nothing at this step.
 */
package com.caltano.tsmc.platform.navigation

import androidx.navigation.NavHostController
import kotlinx.coroutines.flow.FlowCollector
import app.navigation.NavigationType
import app.navigation.ScreenNavigationEvent
import util.isSameScreen

internal class NavigationEventCollector(
    private val exposureFactory: ExposureFactory<*>,
    private val navController: NavHostController
) : FlowCollector<ScreenNavigationEvent> {

    override suspend fun emit(value: ScreenNavigationEvent) {
        if (isSameScreen(value.screen.identifier, ExposureFactory.screenToDismissOn(exposureFactory))) {
            when (value.navigationType) {
                NavigationType.DISMISS -> {
                    ExposureFactory.onFlowDismissed(exposureFactory)()
                    exposureFactory.dismiss()
                }

                NavigationType.CLEAR_STACK -> {
                    ExposureFactory.onFlowCleared(exposureFactory)()
                    exposureFactory.dismiss()
                }

                else -> {
                }
            }
        }

        // Runs for every event, including ones that just dismissed the dialog, so navEventHandling
        // still sees them.
        ExposureFactory.navEventHandling(exposureFactory)(value, navController)
    }
}
