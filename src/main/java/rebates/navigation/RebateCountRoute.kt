/*
 * A navigation screen that carries only a private item count.
 */
package rebates.navigation

import app.navigation.NavigationScreen

class RebateCountRoute(private val itemCount: Int) : NavigationScreen
