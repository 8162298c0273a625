/*
 * Screens of the home deals flow. The upcs of DealDetailsHome are private but still take part in
 * data-class equality.
 */
package deals.navigation

import app.navigation.NavigationScreen

sealed class HomeDealsDestination : NavigationScreen {

    object DealsListDestination : HomeDealsDestination()

    data class DealDetailsHome(
        val dealId: String,
        private val upcs: List<String>,
    ) : HomeDealsDestination()

    data class ProductDetailsHome(
        val productId: String,
    ) : HomeDealsDestination()
}
