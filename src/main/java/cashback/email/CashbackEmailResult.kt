/*
 * Results the cashback email flow reports: Idle at start, Closed when it ends.
 */
package cashback.email

import app.navigation.NavigationResult

internal sealed class CashbackEmailResult: NavigationResult {
  object Idle: CashbackEmailResult()
  object Closed: CashbackEmailResult()
}
