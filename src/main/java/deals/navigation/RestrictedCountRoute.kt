/*
 * Screen holding the restricted controller's stack size, emitted when it is Idle.
 */
package deals.navigation

import app.navigation.NavigationScreen

class RestrictedCountRoute(
    private val count: Int,
) : NavigationScreen
