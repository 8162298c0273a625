/*
 * Results the rebates router can pop screens with: dismiss or back.
 */
package rebates.navigation

import app.navigation.NavigationResult

sealed class RebatesNavigationResult : NavigationResult {
    object Dismiss: RebatesNavigationResult()
    object Back: RebatesNavigationResult()
}
