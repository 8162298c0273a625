package app.navigation.scoped

import app.cashback.destination.EmailDestination
import app.cashback4.CashbackBalanceEnd
import app.navigation.BaseNavigationController
import app.navigation.NavigationResult
import app.navigation.NavigationType
import cashbackgraph.CashbackGraph
import kotlinx.coroutines.CoroutineDispatcher
import mvi.ExternalEvent

/**
 * Navigation host of the cashback email flow. Its start event (CashbackBalanceEnd) pushes the flow's screen: started on
 * its own (the account screen's flow, whose nav graph starts on the email route) the flow's [CashbackGraph.Root], as a
 * child of the cashback flow [EmailDestination.Success], which opens the email route there. Any other event that no
 * child takes (such as the email screen's NavigateBack) pops the top screen, which closes the flow.
 */
class ScopedNavigationHost(viewModelScope: CoroutineDispatcher) :
    BaseNavigationController<NavigationResult>(viewModelScope, Closed) {

    override fun onResult(result: NavigationResult) {
        // no-op
    }

    override fun onUnhandledEvent(externalEvent: ExternalEvent) {
        if (externalEvent == CashbackBalanceEnd) pushScreen(CashbackGraph.Root, NavigationType.FULL_SCREEN)
        else popTopWithResult(Closed)
    }

    override fun handleEvent2(externalEvent: ExternalEvent) {
        if (externalEvent == CashbackBalanceEnd) pushScreen(EmailDestination.Success, NavigationType.FULL_SCREEN)
    }

    private object Closed : NavigationResult
}
