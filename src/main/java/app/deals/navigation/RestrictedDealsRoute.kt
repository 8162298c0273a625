/*
 * Defines route paths for the restricted deals screens. Both objects keep the default root, so
 * identifier returns "restrictedDeals".
 */
package app.deals.navigation

import app.navigation.ScreenIdentifier

sealed class RestrictedDealsRoute(
    val path: String,
    private val root: String = "restrictedDeals",
) : ScreenIdentifier {
    override val identifier: String get() = root

    companion object

    object RestrictedDealsListRoute : RestrictedDealsRoute("restrictedDeals/deals")

    object RestrictedDealDetailsRoute : RestrictedDealsRoute("restrictedDeals/dealDetails")
}
