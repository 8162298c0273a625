/*
 * Names the cashback destinations; each path sits under "cashback/", and identifier defaults to
 * "cashback", the nested graph's route.
 */
package cashback.navigation

import app.navigation.ScreenIdentifier

sealed class CashbackRoute(private val path: String, override val identifier: String = "cashback") : ScreenIdentifier {
    fun getPath(): String = path

    companion object

    object CashbackBalanceRoute : CashbackRoute("cashback/cashbackBalance")
    object CashbackSentRoute : CashbackRoute("cashback/cashbackSent")
}
