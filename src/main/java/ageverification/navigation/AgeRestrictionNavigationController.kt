/*
 * Drives the age-restriction flow. Any event passed to handleEvent2 starts a gateway check, and
 * the LoadState it returns decides whether the verify-age screen is pushed or the flow finishes
 * with a result. Events the base controller does not handle arrive at onUnhandledEvent, which maps
 * each listed event type to a screen push, a popAll or a popTopWithResult.
 */
package ageverification.navigation

import ageverification.AgeVerificationAction
import ageverification.AgeVerificationDetailsIntent
import ageverification.AgeVerificationEffect
import app.ageverification.AgeVerificationGateway
import app.loadstate.LoadState
import app.navigation.BaseNavigationController
import app.navigation.ScreenAction
import app.navigation.NavigationHost
import app.navigation.NavigationType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import mvi.ExternalEvent

class AgeRestrictionNavigationController(
    private val ageVerificationInteractor: AgeVerificationGateway,
    signUpNavigationControllerProvider: () -> NavigationHost,
    coroutineDispatcher: CoroutineDispatcher
) : BaseNavigationController<NavigationResult>(coroutineDispatcher, NavigationResult.Error) {

    /**
     * The event's content is never read. Each call launches a fresh gateway check, so two events
     * in a row start two checks.
     */
    override fun handleEvent2(externalEvent: ExternalEvent) {
        checkAgeRestrictions()
    }

    init {
        // Runs at construction and passes the Skip event class and the sign-up host factory to the
        // base class before any event is handled; the factory itself is handed over, not invoked
        // here.
        navigateTo(
            AgeVerificationAction.Skip::class,
            signUpNavigationControllerProvider
        )
    }

    override fun onUnhandledEvent(externalEvent: ExternalEvent) {
        // There is no else branch, so events not listed here are dropped without any navigation.
        when (externalEvent) {

            is AgeVerificationAction.Dismiss -> {
                pushScreen(NavigationEvent.SignUp, NavigationType.FULL_SCREEN)
            }

            is AgeVerificationEffect.NavigateBack -> {
                pushScreen(
                    NavigationEvent.ErrorScreen("TODO: pass res ID here?"),
                    NavigationType.FULL_SCREEN
                )
            }

            is AgeVerificationEffect.ShowError,
            is AgeVerificationDetailsIntent.Submit -> {
                // Both ShowError and Submit reach this branch, so a submitted details form ends
                // the whole flow as Cancelled rather than Success.
                popAll(NavigationResult.Cancelled)
            }

            is AgeVerificationEffect.NavigateNext -> {
                popAll(NavigationResult.Success(true))
            }

            is AgeVerificationAction.BackClicked,
            is AgeVerificationAction.Confirm,
            is AgeVerificationDetailsIntent.Dismiss,
                is AgeVerificationEffect.Dismiss -> {
                // Unlike the popAll branches, this removes only the top screen and reports Error
                // for it.
                popTopWithResult(NavigationResult.Error)
            }

            is ScreenAction.DismissAction -> {
                popAll(NavigationResult.Error)
            }
        }
    }

    private fun checkAgeRestrictions() {
        scope.launch {
            // A gateway failure and a Ready state both lead to the verify-age screen; only the
            // success path goes through handleInteractionResult.
            ageVerificationInteractor.getAgeVerificationResult().doOnSuccess { currentState ->
                handleInteractionResult(currentState)
            }.doOnError {
                pushScreen(NavigationEvent.VerifyAge, NavigationType.FULL_SCREEN)
            }
        }
    }

    private fun handleInteractionResult(currentState: LoadState) {
        // For example, Failed closes the flow with Success(false) and Loading closes it with
        // Error, so only Ready keeps the user in the flow.
        when (currentState) {
            is LoadState.Ready -> pushScreen(NavigationEvent.VerifyAge, NavigationType.FULL_SCREEN)

            is LoadState.Failed -> {
                popAll(NavigationResult.Success(false))
            }

            is LoadState.Loading -> {
                popAll(NavigationResult.Error)
            }
        }
    }

    override fun onResult(result: app.navigation.NavigationResult) {

    }
}
