/*
 * Drives navigation for the cashback email flow. It starts in the Idle result and, on creation,
 * navigates to CashbackBalanceEnd through the supplied host provider. It then maps external events
 * to screen pushes, pops or a re-dispatched event, and it ends the flow with Closed.
 */
package cashback.email

import app.cashback.sent.CashbackSentEffect
import app.cashback4.CashbackBalanceEnd
import app.cashback4.CashbackBalanceStart
import app.navigation.BaseNavigationController
import app.navigation.NavigationHost
import app.navigation.NavigationIntent
import app.navigation.NavigationResult
import app.navigation.NavigationType
import cashback2.CashbackAction
import kotlinx.coroutines.CoroutineDispatcher
import mvi.ExternalEvent

internal class CashbackEmailViewModel(
    coroutineDispatcher: CoroutineDispatcher,
    cashbackEmailNavigationControllerProvider: () -> NavigationHost,
) : BaseNavigationController<CashbackEmailResult>(
    coroutineDispatcher, CashbackEmailResult.Idle,
) {
  init {
    navigateTo(
        CashbackBalanceEnd::class,
        cashbackEmailNavigationControllerProvider
    )
  }

  /**
   * NavigateBack and cashout both pop only the top screen with Closed, while NavigateHome pops
   * everything. Dismiss re-dispatches CashbackBalanceEnd as an event rather than navigating
   * directly. Any other event does nothing, since this when is a statement.
   */
  override fun onUnhandledEvent(event: ExternalEvent) {
    when (event) {
      is CashbackSentEffect.NavigateBack,
      is CashbackAction.CashbackActionCashout -> popTopWithResult(CashbackEmailResult.Closed)
      is CashbackAction.CashbackActionDismiss -> dispatchEvent(CashbackBalanceEnd)
      is CashbackSentEffect.NavigateHome -> popAll(CashbackEmailResult.Closed)
      is CashbackAction.CashbackActionRefresh -> pushScreen(
        CashbackNavigation.Dismiss,
        NavigationType.FULL_SCREEN
      )
    }
  }

  /**
   * A deeplink intent pushes the balance screen only when its wrapped event is a
   * CashbackBalanceStart, carrying that event's deeplinkUri. A bare CashbackBalanceStart pushes it
   * with the default uri instead.
   */
  override fun handleEvent2(event: ExternalEvent) {
    when {
      event is NavigationIntent.DeeplinkIntent -> {
        val wrappedEvent = event.event
        (wrappedEvent as? CashbackBalanceStart)?.let { cashbackSectionStart ->
          pushScreen(
            CashbackNavigation.CashbackBalance(cashbackSectionStart.deeplinkUri),
            NavigationType.FULL_SCREEN
          )
        }
      }
      event is CashbackBalanceStart -> {
        pushScreen(
          CashbackNavigation.CashbackBalance(),
          NavigationType.FULL_SCREEN
        )
      }
      else -> {
        // no-op
      }
    }
  }

  /**
   * Results coming back from pushed screens are ignored.
   */
  override fun onResult(result: NavigationResult) {
    // no-op
  }
}
