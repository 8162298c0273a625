/*
 * Child navigator for the home deals screens that turns deal, product and source actions into
 * NavigationEvents, emitted on eventFlow from a coroutine in scope. Deal and product selections
 * become full-screen pushes. A home-deals source action reactivates the controller and emits a
 * DISMISS carrying its current stack size.
 */
package deals.navigation

import app.dealdetails.DealDetailsAction
import app.dealdetails.DealsSource
import app.navigation.ChildNavigationController
import app.navigation.NavigationEvent
import app.navigation.NavigationType
import deals.home.DealsHomeAction
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import mvi.ExternalEvent

class HomeDealsNavigationController(
    coroutineDispatcher: CoroutineDispatcher,
) : ChildNavigationController<HomeDealsDestination>(
    coroutineDispatcher = coroutineDispatcher,
    HomeDealsDestination::class
) {
    override fun dispatchEvent(externalEvent: ExternalEvent) {
        // The type check runs before launching, so events that are neither a DealDetailsAction nor
        // a DealsHomeAction start no coroutine. Matching events with no branch below end the
        // coroutine without emitting.
        when (externalEvent) {
            is DealDetailsAction, is DealsHomeAction -> Unit
            else -> return
        }

        scope.launch {
            when (externalEvent) {
                is DealsHomeAction.DealSelected -> {
                    eventFlow.emit(
                        NavigationEvent(
                            HomeDealsDestination.DealDetailsHome(externalEvent.dealId, externalEvent.upcs),
                            NavigationType.FULL_SCREEN,
                            true
                        )
                    )
                }

                is DealDetailsAction.SourceAction -> {
                    // Source actions from other flows are ignored. setActive(true) runs before the
                    // emit, and the count is the snapshot size at that moment: for example, two
                    // screens give DealsCountState(2).
                    if (externalEvent.source == DealsSource.HOME_DEALS) {
                        this@HomeDealsNavigationController.setActive(true)
                        eventFlow.emit(NavigationEvent(DealsCountState(this@HomeDealsNavigationController.snapshotStack().count()), NavigationType.DISMISS, true))
                    }
                }

                is DealDetailsAction.ProductSelected -> {
                    eventFlow.emit(
                        NavigationEvent(
                            HomeDealsDestination.ProductDetailsHome(externalEvent.productId),
                            NavigationType.FULL_SCREEN,
                            true
                        )
                    )
                }

                else -> return@launch
            }
        }
    }
}
