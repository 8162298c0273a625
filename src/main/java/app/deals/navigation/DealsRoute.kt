/*
 * Defines the deals route paths under the "home/" prefix. No object overrides root, so identifier
 * returns "home" for each.
 */
package app.deals.navigation

import app.navigation.ScreenIdentifier

sealed class DealsRoute(
    val path: String,
    private val root: String = "home",
) : ScreenIdentifier {
    override val identifier: String get() = root

    companion object

    object HomeDealsRoute : DealsRoute("home/deals")

    object HomeDealDetailsRoute : DealsRoute("home/dealDetails")

    object HomeProductDetailsRoute : DealsRoute("home/productDetails")
}
