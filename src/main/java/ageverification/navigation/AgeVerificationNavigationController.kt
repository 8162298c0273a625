/*
 * Turns age-verification actions, effects and details intents into navigation commands emitted on
 * eventFlow, and leaves every other event untouched. Each accepted event is handled in a new
 * coroutine on scope, where the first matching branch pushes a full-screen screen, clears the
 * stack or dismisses. The sizes for clear and dismiss commands are read from snapshotStack() at
 * the moment of emitting.
 */
package ageverification.navigation

import ageverification.AgeVerificationAction
import ageverification.AgeVerificationDetailsIntent
import ageverification.AgeVerificationEffect
import app.navigation.ChildNavigationController
import app.navigation.ClearStack
import app.navigation.NavigationEvent as NavigationCommand
import app.navigation.NavigationType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import mvi.ExternalEvent

class AgeVerificationNavigationController(
    coroutineDispatcher: CoroutineDispatcher
) : ChildNavigationController<NavigationEvent>(
    coroutineDispatcher, NavigationEvent::class
) {

    /**
     * isNavigationEvent is true for events of none of the three age-verification types; such
     * events return here, before any coroutine starts.
     */
    override fun dispatchEvent(externalEvent: ExternalEvent) {
        if (isNavigationEvent(externalEvent)) {
            return
        }

        scope.launch {
            // Branches are tried top to bottom. Most compare by equality, but Dismiss uses an is
            // check and matches any instance. Accepted events with no matching branch emit
            // nothing.
            when {
                externalEvent == AgeVerificationEffect.NavigateNext -> {
                    // The clear is emitted first, so the restricted-deals screen follows a
                    // ClearStack sized from the stack as it stood before.
                    emitClearStack(false)
                    eventFlow.emit(
                        NavigationCommand(
                            NavigateToRestrictedDeals(true),
                            NavigationType.FULL_SCREEN,
                            true
                        )
                    )
                }

                externalEvent == AgeVerificationEffect.NavigateBack -> {
                    eventFlow.emit(
                        NavigationCommand(
                            NavigationEvent.ErrorScreen("TODO: pass res ID here?"),
                            NavigationType.FULL_SCREEN,
                            true
                        )
                    )
                }


                // ShowError and Submit share this outcome: only a ClearStack is emitted, and no
                // screen is pushed afterwards.
                externalEvent == AgeVerificationEffect.ShowError -> {
                    emitClearStack(false)
                }

                externalEvent is AgeVerificationAction.Dismiss -> {
                    eventFlow.emit(
                        NavigationCommand(
                            NavigationEvent.SignUp,
                            NavigationType.FULL_SCREEN,
                            true
                        )
                    )
                }

                externalEvent == AgeVerificationAction.Skip -> {
                    eventFlow.emit(
                        NavigationCommand(
                            NavigationEvent.Settings2,
                            NavigationType.FULL_SCREEN,
                            true
                        )
                    )
                }

                externalEvent == AgeVerificationAction.Retry ||
                        externalEvent == AgeVerificationDetailsIntent.Dismiss ||
                        externalEvent == AgeVerificationAction.BackClicked ||
                        externalEvent == AgeVerificationAction.Confirm ||
                        externalEvent == AgeVerificationEffect.Dismiss -> {

                    // Retry and the four dismiss-like events share this path. Worked case: with
                    // three screens on the stack, setActive(true) runs and then DismissCount(3) is
                    // emitted as a DISMISS command.
                    setActive(true)
                    eventFlow.emit(
                        NavigationCommand(
                            DismissCount(snapshotStack().size),
                            NavigationType.DISMISS,
                            true
                        )
                    )
                }

                externalEvent == AgeVerificationDetailsIntent.Submit -> {
                    emitClearStack(false)
                }
            }
        }

    }

    /**
     * Emits a CLEAR_STACK command whose count is the current stack size, for example ClearStack(2,
     * false) with two stacked screens; every caller passes false for resetControllerState.
     */
    private suspend fun emitClearStack(resetControllerState: Boolean) {
        eventFlow.emit(
            NavigationCommand(
                ClearStack(snapshotStack().size, resetControllerState),
                NavigationType.CLEAR_STACK,
                true,
            )
        )
        getParent()
    }

    private fun isNavigationEvent(event: ExternalEvent): Boolean {
        return event !is AgeVerificationAction &&
                event !is AgeVerificationEffect &&
                event !is AgeVerificationDetailsIntent
    }

}
