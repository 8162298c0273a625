/*
 * Turns rebate list states and rebate actions into navigation events emitted on the inherited
 * event flow. Loading and Initialize both mark the controller active and emit a dismiss carrying a
 * count route sized by the current stack snapshot. SelectRebate emits a full-screen details
 * destination without touching the active flag. Every other event is ignored.
 */
package rebates.navigation

import app.navigation.ChildNavigationController
import app.navigation.NavigationEvent
import app.navigation.NavigationType
import app.rebate.RebateListState
import app.rebate2.RebateAction
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import mvi.ExternalEvent

class RebatesNavigationController constructor(
    coroutineDispatcher: CoroutineDispatcher
) : ChildNavigationController<RebatesDestination>(coroutineDispatcher, RebatesDestination::class) {

    override fun dispatchEvent(externalEvent: ExternalEvent) {
        // The outer type check lets only rebate list states and rebate actions through; any other
        // event, and any subtype not listed below, leaves the when with no effect.
        if(externalEvent is RebateListState || externalEvent is RebateAction) {
            when(externalEvent) {
                is RebateListState.Loading -> {
                    super.setActive(true)
                    // snapshotStack() is called inside the launched block, so the count reflects
                    // the stack when the coroutine runs on the dispatcher, not when the event
                    // arrived.
                    scope.launch {
                        eventFlow.emit(
                            NavigationEvent(
                                screen = RebateCountRoute(itemCount = snapshotStack().size),
                                navigationType = NavigationType.DISMISS,
                                false
                            )
                        )
                    }
                }
                is RebateAction.Initialize -> {
                    super.setActive(true)
                    scope.launch {
                        eventFlow.emit(
                            NavigationEvent(
                                screen = RebateCountRoute(itemCount = snapshotStack().size),
                                navigationType = NavigationType.DISMISS,
                                false
                            )
                        )
                    }
                }
                is RebateAction.SelectRebate -> {
                    // Details are built from the rebate id alone, so the deep link stays at its
                    // empty default and auto-open stays false.
                    scope.launch {
                        eventFlow.emit(
                            NavigationEvent(
                                RebatesDestination.RebateDetails(
                                    rebateId = externalEvent.rebateId
                                ), NavigationType.FULL_SCREEN, false
                            )
                        )
                    }
                }
            }
        }
    }
}
