/*
 * Child navigator for the restricted deals screens, emitting NavigationEvents on eventFlow from
 * coroutines in scope. A deal selection pushes full-screen details. Idle and restricted-source
 * actions each emit a DISMISS carrying the stack size, but they differ in the screen type sent and
 * in whether the controller is set inactive or active.
 */
package deals.navigation

import app.dealdetails.DealDetailsAction
import app.dealdetails.DealsSource
import app.deals.restricted.DealsHomeRestrictedAction
import app.navigation.ChildNavigationController
import app.navigation.NavigationEvent
import app.navigation.NavigationType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import mvi.ExternalEvent

class RestrictedDealsNavigationController(
    coroutineDispatcher: CoroutineDispatcher,
) : ChildNavigationController<RestrictedDealsRoute>(
    coroutineDispatcher = coroutineDispatcher,
    RestrictedDealsRoute::class
) {
    override fun dispatchEvent(externalEvent: ExternalEvent) {
        // Only a DealDetailsAction or a DealsHomeRestrictedAction gets past this check. Others
        // return before any coroutine is launched.
        when (externalEvent) {
            is DealDetailsAction, is DealsHomeRestrictedAction -> Unit
            else -> return
        }

        scope.launch {
            when (externalEvent) {
                is DealsHomeRestrictedAction.OnDealSelected -> {
                    eventFlow.emit(
                        NavigationEvent(
                            RestrictedDealsRoute.DealDetails(externalEvent.dealId, externalEvent.upcs),
                            NavigationType.FULL_SCREEN,
                            true
                        )
                    )
                }

                is DealsHomeRestrictedAction.Idle -> {
                    // Idle deactivates first, then reports the stack size in a
                    // RestrictedCountRoute: for example, one screen gives RestrictedCountRoute(1).
                    this@RestrictedDealsNavigationController.setActive(false)
                    eventFlow.emit(NavigationEvent(RestrictedCountRoute(this@RestrictedDealsNavigationController.snapshotStack().count()), NavigationType.DISMISS, true))
                }

                is DealDetailsAction.SourceAction -> {
                    // Only restricted-source actions act here, since HOME_DEALS is handled by the
                    // home controller. This reactivates the controller and reports the size as
                    // DealsCountState, the same type the home controller emits.
                    if (externalEvent.source == DealsSource.RESTRICTED_DEALS) {
                        this@RestrictedDealsNavigationController.setActive(true)
                        eventFlow.emit(NavigationEvent(DealsCountState(this@RestrictedDealsNavigationController.snapshotStack().count()), NavigationType.DISMISS, true))
                    }
                }

                else -> return@launch
            }
        }
    }
}
