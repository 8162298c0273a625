/*
 * Defines the path of each age verification destination; all of them report the shared default tag
 * as their identifier.
 */
package app.ageverification2

import app.navigation.ScreenIdentifier

sealed class Route(
    val path: String,
    private val tag: String = "eaiv",
) : ScreenIdentifier {
    override val identifier get() = tag

    companion object

    object LandingRoute : Route("eaiv/landing")

    object DetailsRoute : Route("eaiv/details")

    object ErrorRoute : Route("eaiv/error")
}
