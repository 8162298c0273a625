/*
 * Results passed when popping deals screens: Visible or Hidden.
 */
package deals.navigation

import app.navigation.NavigationResult

sealed class NavigationTarget : NavigationResult {
    object Visible : NavigationTarget()

    object Hidden : NavigationTarget()
}
