/*
 * Turns NPS view effects into navigation events. dispatchEvent keeps only NpsViewEffect events and
 * ignores all others. It launches a coroutine on the inherited scope, which maps the effect to a
 * destination and emits it on the inherited eventFlow.
 */
package nps.navigation

import app.navigation.ChildNavigationController
import app.navigation.NavigationEvent
import app.navigation.NavigationType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import mvi.ExternalEvent
import nps.NpsViewEffect

/**
 * The dispatcher and NpsNavigationAction::class go to the base controller, which supplies the
 * scope and eventFlow used below.
 */
class NpsNavigationController(coroutineDispatcher: CoroutineDispatcher) : ChildNavigationController<NpsNavigationAction>(coroutineDispatcher, NpsNavigationAction::class) {
    override fun dispatchEvent(externalEvent: ExternalEvent) {
        if (externalEvent is NpsViewEffect) {
            // The emit runs asynchronously, so dispatchEvent returns before the event goes out,
            // and only this coroutine waits if emit suspends.
            scope.launch {
                // Each NPS view effect opens its destination full screen.
                when (externalEvent) {
                    NpsViewEffect.DismissPrompt -> {
                        eventFlow.emit(
                            NavigationEvent(
                                NpsNavigationAction.FullScreenDestination.FullScreenDestinationOther,
                                NavigationType.FULL_SCREEN,
                                true
                            )
                        )
                    }
                    // This effect targets a ScreenDestination but is still sent as FULL_SCREEN, so
                    // each event sets its own type and the destination's subclass does not decide
                    // it.
                    NpsViewEffect.OpenStoreReview -> {
                        eventFlow.emit(
                            NavigationEvent(
                                NpsNavigationAction.ScreenDestination.ScreenDestinationSecond,
                                NavigationType.FULL_SCREEN,
                                true
                            )
                        )
                    }
                    is NpsViewEffect.ShowFeedbackForm -> {
                        // The is check matches on type alone, and no data from the effect reaches
                        // FullScreenDestinationHome.
                        eventFlow.emit(
                            NavigationEvent(
                                NpsNavigationAction.FullScreenDestination.FullScreenDestinationHome,
                                NavigationType.FULL_SCREEN,
                                true
                            )
                        )
                    }
                }
            }
        }
    }
}
