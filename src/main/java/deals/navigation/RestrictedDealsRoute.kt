/*
 * Screens of the restricted flow. DealsList carries the EAIV success flag copied from
 * RestrictedDealsStart.
 */
package deals.navigation

import app.navigation.NavigationScreen

sealed class RestrictedDealsRoute : NavigationScreen {
    data class DealsList(
        val shouldShowEAIVSuccess: Boolean,
    ) : RestrictedDealsRoute()

    data class DealDetails(
        val dealId: String,
        private val upcs: List<String>,
    ) : RestrictedDealsRoute()
}
