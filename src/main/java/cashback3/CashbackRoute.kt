/*
 * Supplies the cashback email graph's two strings: getRoute gives the screen route, and identifier
 * gives the tag, which is "cashbackEmail" by default.
 */
package cashback3

import app.navigation.ScreenIdentifier

internal sealed class CashbackRoute(
    private val route: String,
    private val tag: String = "cashbackEmail"
) : ScreenIdentifier {
    object CashbackEmailRoute : CashbackRoute(route = "cashbackEmail/cashbackEmail")

    override val identifier get() = tag

    fun getRoute() = route

    companion object
}
