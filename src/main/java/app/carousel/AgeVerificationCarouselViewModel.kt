/*
 * Drives the age verification carousel. Each NextScreen action moves the screen forward until the
 * last screen, which also marks the state as final. One more NextScreen, or a Dismiss or
 * CloseDialog action, returns to Deals and sets closeDialog. Reset only clears closeDialog. Every
 * change goes through updateState, and mapToViewState copies the model state into the view state
 * field by field.
 */
package app.carousel

import app.outcome.Outcome
import kotlinx.coroutines.CoroutineDispatcher
import mvi.AnalyticsConfig
import mvi.ExternalEvent
import mvi.SwiftlyMviModel
import mvi.toCommonViewState

internal class AgeVerificationCarouselViewModel(
        singleThreadDispatcher: CoroutineDispatcher,
        viewModelDependencies: AnalyticsConfig
) :
        SwiftlyMviModel<
                AgeVerificationCarouselModelState,
                AgeVerificationCarousel,
                CarouselAction,
                AgeVerificationCarouselViewState,
                ExternalEvent,>(
                singleThreadDispatcher,
                CarouselInitialState,
                viewModelDependencies,
        ),
        AgeVerificationCarouselContract {

    /**
     * Loads nothing and returns success at once.
     */
    override suspend fun fetchData(): Outcome<Unit, Unit> {
        return Outcome.Success(Unit)
    }

    override suspend fun awaitActivation() {}

    override suspend fun awaitDeactivation() {}

    override suspend fun awaitRefresh() {}
    override suspend fun handleIntent(state: AgeVerificationCarouselModelState, action: CarouselAction) {
        // The next index comes from the state passed in, not from currentState inside the
        // updateState lambda.
        if (action == CarouselAction.NextScreen) {
            when {
                state.isFinalScreen -> {
                    dismissDialog()
                }
                // With six screens, lastIndex is 5. From Rewards (3), 4 < 5, so the screen moves
                // to RewardsExplanation. From there, 5 < 5 fails, so the else branch sets
                // ChallengesExplanation and isFinalScreen.
                state.currentScreen.ordinal + 1 < CarouselScreen.values().lastIndex -> {
                    updateState { currentState ->
                        currentState.copy(
                            currentScreen = CarouselScreen.fromOrdinal(state.currentScreen.ordinal + 1)
                        )
                    }
                }
                else -> {
                    updateState { currentState ->
                        currentState.copy(currentScreen = CarouselScreen.fromOrdinal(CarouselScreen.values().lastIndex), isFinalScreen = true)
                    }
                }
            }
        } else if (action == CarouselAction.Reset) {
            updateState { currentState ->
                currentState.copy(closeDialog = false)
            }
        } else if (action == CarouselAction.Dismiss || action == CarouselAction.CloseDialog) {
            dismissDialog()
        }
    }

    override fun mapToViewState(currentState: AgeVerificationCarouselModelState): AgeVerificationCarouselViewState {
        return AgeVerificationCarouselViewState(
            commonViewState = currentState.commonState.toCommonViewState(),
            currentScreen = currentState.currentScreen,
            isFinalScreen = currentState.isFinalScreen,
            closeDialog = currentState.closeDialog,
        )
    }

    /**
     * Goes back to the first screen so the carousel starts over next time; closeDialog stays true
     * until a Reset action.
     */
    private fun dismissDialog() {
        updateState { currentState ->
            currentState.copy(
                currentScreen = CarouselScreen.Deals,
                isFinalScreen = false,
                closeDialog = true
            )
        }
    }
}
