package app.navigation.scoped

import app.navigation.BaseNavigationController
import app.navigation.NavigationResult
import kotlinx.coroutines.CoroutineDispatcher
import mvi.ExternalEvent

/**
 * Navigation host of a flow that lives inside one screen (the account screen's cashback email
 * flow): the flow's start screen comes from its own nav graph, and an event that no child takes
 * (such as the flow's NavigateBack) pops the flow's top screen.
 */
class ScopedNavigationHost(viewModelScope: CoroutineDispatcher) :
    BaseNavigationController<NavigationResult>(viewModelScope, Closed) {

    override fun onResult(result: NavigationResult) {
        // no-op
    }

    override fun onUnhandledEvent(externalEvent: ExternalEvent) {
        popTopWithResult(Closed)
    }

    override fun handleEvent2(externalEvent: ExternalEvent) {
        // no-op
    }

    private object Closed : NavigationResult
}
