/*
 * Collects the flow view model's screen navigation events, reached through ExposureFactory, and
 * passes each one to a NavigationEventCollector bound to the nav controller.
 */
package com.caltano.tsmc.platform.navigation

import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope

internal class CollectNavigationEventsJob(
    private val exposureFactory: ExposureFactory<*>,
    private val navController: NavHostController
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        ExposureFactory.viewModelOf(exposureFactory).events().collect(
            NavigationEventCollector(exposureFactory, navController)
        )
    }
}
