/*
 * Drives a simple age verification error screen through the shared MVI base model, starting from
 * AgeVerificationErrorModelStateFactory. Its view state carries only the common view state. Apart
 * from reporting an analytics event on activation, its lifecycle hooks do nothing, and fetchData
 * succeeds at once. handleIntent turns each incoming AgeVerificationDetailsEffect into one
 * AgeVerificationDetailsIntent and hands it outward through handleExternalEvent.
 */
package ageverification

import analytics.AnalyticsClient
import app.outcome.Outcome
import kotlinx.coroutines.CoroutineDispatcher
import mvi.AnalyticsConfig
import mvi.SwiftlyMviModel
import mvi.toCommonViewState

class AgeVerificationDetailsViewModel2(
    singleThreadDispatcher: CoroutineDispatcher,
    viewModelDependencies: AnalyticsConfig
) : SwiftlyMviModel<
        AgeVerificationErrorModelState,
        Initial,
        AgeVerificationDetailsEffect,
        AgeVerificationErrorViewState,
        AgeVerificationDetailsIntent
        >(
    singleThreadDispatcher = singleThreadDispatcher,
    modelStateFactory = AgeVerificationErrorModelStateFactory,
    viewModelDependencies = viewModelDependencies
),
    AgeVerificationErrorContract {

    companion object;

    override fun mapToViewState(
        currentState: AgeVerificationErrorModelState
    ) = AgeVerificationErrorViewState(currentState.commonState.toCommonViewState())

    override fun onActivated() {
        // The base activation runs first, then the screen view is logged under the fixed name on
        // every activation.
        super.onActivated()
        AnalyticsClient.navigateToAgeRestrictedError(
            screenName = "AgeVerificationError"
        )
    }

    override suspend fun awaitActivation() = Unit

    // The screen has nothing to load, so the base model gets an immediate success with no payload.
    override suspend fun fetchData() = Outcome.Success(Unit)

    override suspend fun awaitRefresh() = Unit

    override suspend fun awaitDeactivation() = Unit

    override suspend fun handleIntent(
        currentState: AgeVerificationErrorModelState,
        effect: AgeVerificationDetailsEffect
    ) {
        when (effect) {
            // ShowError is forwarded as Dismiss and NavigateBack as Submit, so callers observing
            // external events see intents rather than these effects.
            AgeVerificationDetailsEffect.ShowError -> {
                val intent = AgeVerificationDetailsIntent.Dismiss
                handleExternalEvent(intent)
            }

            AgeVerificationDetailsEffect.NavigateBack -> {
                val intent = AgeVerificationDetailsIntent.Submit
                handleExternalEvent(intent)
            }
        }
    }

    // Only delegates to the base class; the Initial arguments are not stored or read here.
    override fun onAttached(args: Initial) {
        super.onAttached(args)
    }
}
