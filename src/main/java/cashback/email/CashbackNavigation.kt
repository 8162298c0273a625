/*
 * The screens this flow pushes; the balance screen can optionally carry a deeplink uri.
 */
package cashback.email

import app.navigation.NavigationScreen

internal sealed class CashbackNavigation : NavigationScreen {
  data class CashbackBalance(val deeplinkUri: String = "") : CashbackNavigation()
  object Dismiss : CashbackNavigation()
}
