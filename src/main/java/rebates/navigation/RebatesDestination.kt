/*
 * A closed set of rebates screens: details keyed by a rebate id with an optional deep link, plus
 * the overview and home singletons.
 */
package rebates.navigation

import app.navigation.NavigationScreen

sealed class RebatesDestination : NavigationScreen {
    class RebateDetails constructor(
        val rebateId: String,
        val deeplinkUri: String = "",
        private val autoOpen: Boolean = false
    ) : RebatesDestination()
    object RebateOverview : RebatesDestination()
    object RebateHome : RebatesDestination()
}
