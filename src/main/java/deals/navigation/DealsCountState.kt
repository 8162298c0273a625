/*
 * Navigation screen holding a stack size, emitted by both child controllers with DISMISS.
 */
package deals.navigation

import app.navigation.NavigationScreen

class DealsCountState(
    private val count: Int,
) : NavigationScreen
