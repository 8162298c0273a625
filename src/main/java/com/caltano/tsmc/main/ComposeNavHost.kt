/*
 * Hosts the Compose navigation graph inside a box whose background follows the current route.
 */
package com.caltano.tsmc.main

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.navigation.NavigationScreen
import theme.SwiftlyTheme

@Composable
internal fun composeNavHost(
    currentRoute: State<NavigationScreen>,
    navController: NavHostController,
    activity: MainActivity,
) {
    // Reading currentRoute.value here recomposes the box when the route changes:
    // MainActivity.EmptyScreen gets Color.Unspecified, and any other route gets the theme
    // background.
    Box(
        modifier = Modifier.background(
            color = if (currentRoute.value is MainActivity.EmptyScreen) Color.Unspecified else SwiftlyTheme.colors.background,
            shape = RectangleShape,
        ),
    ) {
        // NavGraphSetup adds the destinations; the "home" start route must be among the routes the
        // feature graphs register.
        NavHost(
            navController = navController,
            startDestination = "home",
            builder = NavGraphSetup(activity)::buildNavGraph,
        )
    }
}
