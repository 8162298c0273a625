/*
 * Renders the flow's navigation host inside a Box. The Box fills the screen when the factory's
 * fullscreen flag is set, and otherwise fits its content. The NavHost starts at the route of the
 * flow's start destination and builds its graph through NavHostContentBuilder.
 */
package com.caltano.tsmc.platform.navigation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost

internal class StandaloneNavigationHostContent(
    private val exposureFactory: ExposureFactory<*>,
    private val navController: NavHostController
) {

    @Composable
    fun Content() {
        Box(
            modifier = if (ExposureFactory.isFullscreen(exposureFactory)) {
                Modifier.fillMaxSize()
            } else {
                // A plain Modifier lets the Box size itself to the NavHost content.
                Modifier
            }
        ) {
            // The builder lambda makes a new NavHostContentBuilder each time the graph is built.
            NavHost(
                navController = navController,
                startDestination = ExposureFactory.startDestinationOf(exposureFactory).route,
                builder = {
                    NavHostContentBuilder(
                        exposureFactory = exposureFactory,
                    ).buildNavHost(this)
                }
            )
        }
    }
}
