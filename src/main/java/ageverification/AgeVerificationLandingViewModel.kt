/*
 * Drives the age verification landing screen through the shared MVI base model, starting from
 * AgeVerificationLandingInitialState. The view state exposes the common view state plus the
 * showHelpCarousel flag. handleIntent handles each event in one of two ways: it flips that flag
 * through updateState, or it forwards an AgeVerificationAction outward through
 * handleExternalEvent. The Start event first runs a chain of remote loads on
 * authenticationInteractor and picks its action from their results.
 */
package ageverification

import app.outcome.Outcome
import app.remote.DealService
import kotlinx.coroutines.CoroutineDispatcher
import mvi.AnalyticsConfig
import mvi.SwiftlyMviModel
import mvi.toCommonViewState

class AgeVerificationLandingViewModel(
    singleThreadDispatcher: CoroutineDispatcher,
    viewModelDependencies: AnalyticsConfig,
    private val authenticationInteractor: DealService
) :
    SwiftlyMviModel<
            AgeVerificationLandingModelState,
            AgeVerificationNoEffect,
            AgeVerificationEvent,
            AgeVerificationLandingViewState,
            AgeVerificationAction
            >(
        singleThreadDispatcher = singleThreadDispatcher,
        modelStateFactory = AgeVerificationLandingInitialState,
        viewModelDependencies = viewModelDependencies,
    ),
    AgeVerificationLandingViewModel2 {

    companion object;

    override fun mapToViewState(
        currentState: AgeVerificationLandingModelState
    ) =
        AgeVerificationLandingViewState(
            commonViewState = currentState.commonState.toCommonViewState(),
            showHelpCarousel = currentState.showHelpCarousel,
        )

    // The activation, deactivation and refresh hooks are no-ops, and fetchData succeeds at once,
    // so the screen does no loading of its own at startup.
    override suspend fun awaitActivation() = Unit

    override suspend fun awaitDeactivation() = Unit

    override suspend fun handleIntent(
        currentState: AgeVerificationLandingModelState,
        intent: AgeVerificationEvent
    ) {
        when (intent) {
            AgeVerificationEvent.Start -> {
                // Brands load first and their ids feed loadOffers, along with false and a lambda
                // that calls loadDeals. Dismiss is sent only when the offers step succeeds. A
                // failure in the brand step or the offers step sends Skip instead.
                authenticationInteractor.loadBrands()
                    .doOnSuccess { brandIds ->
                        authenticationInteractor.loadOffers(brandIds, false) {
                            authenticationInteractor.loadDeals()
                        }.doOnSuccess {
                            val action = AgeVerificationAction.Dismiss
                            handleExternalEvent(action)
                        }.doOnError {
                            val action = AgeVerificationAction.Skip
                            handleExternalEvent(action)
                        }
                    }
                    .doOnError {
                        val action = AgeVerificationAction.Skip
                        handleExternalEvent(action)
                    }
            }
            // Submit hides the help carousel and Refresh shows it. Neither event sends anything
            // outward; the change reaches the UI only through mapToViewState.
            AgeVerificationEvent.Submit -> {
                updateState { currentState ->
                    currentState.copy(showHelpCarousel = false)
                }
            }
            // Close and Load share this branch and both report BackClicked.
            AgeVerificationEvent.Close,
            AgeVerificationEvent.Load -> {
                val event = AgeVerificationAction.BackClicked
                handleExternalEvent(event)
            }
            AgeVerificationEvent.Refresh -> {
                updateState {
                    it.copy(showHelpCarousel = true)
                }
            }
            // Help does not touch the carousel flag; it only forwards Confirm.
            AgeVerificationEvent.Help -> {
                val event = AgeVerificationAction.Confirm
                handleExternalEvent(event)
            }
        }
    }

    override suspend fun fetchData() = Outcome.Success(Unit)

    override suspend fun awaitRefresh() = Unit
}
