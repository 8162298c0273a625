/*
 * Defines the two rebates routes as sealed objects, each with its own path, sharing the identifier
 * "rebates" through the default route value.
 */
package rebates2

import app.navigation.ScreenIdentifier

sealed class RebatesRoute private constructor(public val path: kotlin.String, private val route: kotlin.String = "rebates") : ScreenIdentifier {
    override val identifier: kotlin.String get() {
        return route
    }

    object RebatesListRoute : RebatesRoute("rebates/rebates") {
    }

    object RebateDetailsRoute : RebatesRoute("rebates/rebateDetails") {
    }

    companion object {
    }
}
