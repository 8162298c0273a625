/*
 * Routes rebate events to screen pushes and pops on the base navigation stack, with Dismiss as the
 * default result. Its init links the cashback balance start and end classes to the two host
 * providers through navigateTo. onUnhandledEvent pops on loading or initialize, pushes details on
 * selection, and re-dispatches errors and wallet back effects as cashback events. StartDetails and
 * deep links go through handleEvent2, which pushes details or the overview.
 */
package rebates.navigation

import app.cashback4.CashbackBalanceEnd
import app.cashback4.CashbackBalanceStart
import app.navigation.BaseNavigationController
import app.navigation.NavigationHost
import app.navigation.NavigationIntent
import app.navigation.NavigationResult
import app.navigation.NavigationType
import app.rebate.RebateListState
import app.rebate2.RebateAction
import kotlinx.coroutines.CoroutineDispatcher
import mvi.ExternalEvent
import rebates.RebatesWalletEffect

class RebatesRouter constructor(
    coroutineDispatcher: CoroutineDispatcher,
    cashbackNavigationControllerProvider: () -> NavigationHost,
    cashbackEmailNavigationControllerProvider: () -> NavigationHost
) : BaseNavigationController<RebatesNavigationResult>(coroutineDispatcher, RebatesNavigationResult.Dismiss) {

    /**
     * Both links are set in init, so they exist before any event reaches this router.
     */
    init {
        navigateTo(
            CashbackBalanceStart::class,
            cashbackNavigationControllerProvider
        )
        navigateTo(
            CashbackBalanceEnd::class,
            cashbackEmailNavigationControllerProvider
        )
    }

    override fun onResult(result: NavigationResult) {
    }

    override fun onUnhandledEvent(externalEvent: ExternalEvent) {
        when(externalEvent) {
            is RebateListState.Empty -> {
                // The value pushScreen returns for Home goes straight to popIfShowing, so Home is
                // pushed first and that call then decides whether to pop it with Dismiss.
                popIfShowing(pushScreen(RebatesDestination.RebateHome, NavigationType.FULL_SCREEN), RebatesNavigationResult.Dismiss)
            }
            is RebateListState.Loading -> {
                // Loading and Initialize both pop the top screen; they differ only in the result,
                // Dismiss here and Back below.
                popTopWithResult(RebatesNavigationResult.Dismiss)
            }
            is RebateAction.Initialize -> {
                popTopWithResult(RebatesNavigationResult.Back)
            }
            // A flow started on its own (the rebates lists' details dialog) gets its start event here.
            is RebatesExternalEvent.StartDetails -> handleEvent2(externalEvent)
            is RebateAction.SelectRebate -> {
                pushScreen(
                    RebatesDestination.RebateDetails(
                        rebateId = externalEvent.rebateId
                    ),
                    NavigationType.FULL_SCREEN
                )
            }
            is RebateListState.Error -> {
                // Errors and the wallet back effect are re-dispatched as cashback events, which
                // the init links pair with the end and start host providers.
                dispatchEvent(CashbackBalanceEnd)
            }
            is RebatesWalletEffect.NavigateBackEffect -> {
                dispatchEvent(CashbackBalanceStart())
            }
        }
    }

    /**
     * A deep link intent is unwrapped to its inner event; only an inner StartDetails is handled,
     * and any other inner event is dropped.
     */
    override fun handleEvent2(externalEvent: ExternalEvent) {
        when(externalEvent) {
            is NavigationIntent.DeeplinkIntent -> {
                when(val event = externalEvent.event) {
                    is RebatesExternalEvent.StartDetails -> {
                        pushScreen(
                            RebatesDestination.RebateDetails(
                                rebateId = event.rebateId,
                                deeplinkUri = event.deeplinkUri
                            ),
                            NavigationType.FULL_SCREEN
                        )
                    }
                }
            }
            is RebatesExternalEvent.StartDetails -> {
                // A direct StartDetails passes only the rebate id, so its deep link URI is lost
                // and the screen gets the empty default.
                pushScreen(
                    RebatesDestination.RebateDetails(
                        rebateId = externalEvent.rebateId
                    ),
                    NavigationType.FULL_SCREEN
                )
            }
            // OpenOverview is an object, so it is matched by equality rather than a type check.
            RebatesExternalEvent.OpenOverview -> {
                pushScreen(RebatesDestination.RebateOverview, NavigationType.FULL_SCREEN)
            }
        }
    }
}
