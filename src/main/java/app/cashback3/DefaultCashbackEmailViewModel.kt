/*
 * Drives the cashback email screen. Each intent reaching handleIntent does one of four things: it
 * emits a navigate-back effect, revalidates a typed email, waits on the initial load, or sends a
 * code to the email held in state. State changes go through updateState, either with copy lambdas
 * or with the two reducer objects, and mapToViewState turns the model state into what the view
 * renders. loadWithFlag seeds the email from the fetched user and logs a view event once the token
 * arrives. A single dismissAlertJob clears the send alerts four seconds after a send and is
 * cancelled on detach.
 */
package app.cashback3

import app.analytics.event.AnalyticsEvent
import app.outcome.Outcome
import app.outcome.toUnitOutcome
import app.util.Clock
import cashback.IdentityRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import mvi.AnalyticsConfig
import mvi.DataLoadState
import mvi.SwiftlyMviModel
import mvi.toCommonViewState

class DefaultCashbackEmailViewModel internal constructor(
    private val cashbackInteractor: IdentityRepository,
    singleThreadDispatcher: CoroutineDispatcher,
    private val viewModelDependencies: AnalyticsConfig,
) : SwiftlyMviModel<CashbackEmailModelState, NoEmailEffect, CashbackEmailEvent, CashbackEmailViewState, CashbackEmailEffect>(
    singleThreadDispatcher,
    CashbackEmailInitialStateProvider,
    viewModelDependencies,
),
    CashbackEmailContract {

    companion object

    /**
     * Holds at most one pending alert-clearing job; each send replaces it, and onDetached cancels
     * it.
     */
    private var dismissAlertJob: Job? = null

    private fun startDismissAlertJob() {
        // Cancelling the previous job restarts the four-second window, so sends one second apart
        // keep the alert visible until four seconds after the second send.
        dismissAlertJob?.cancel()
        dismissAlertJob = launchActive {
            delay(4000)
            // Checks that the stored job is still active before clearing, so a cancelled job never
            // changes state.
            dismissAlertJob?.ensureActive()
            updateState(ClearAlertReducer)
        }
    }

    private suspend fun updateCashbackAccount(email: String) {
        // An invalid email does nothing here: no loading state, no request and no alert timer.
        if (cashbackInteractor.isValid(email)) {
            updateState(ShowLoadingReducer)
            val cashbackOutcome = cashbackInteractor.sendCode(email)
            // Loading ends either way; an Error outcome sets showSaveError and a Success outcome
            // sets showSuccess.
            updateState {
                it.copy(
                    isSavingEmail = false,
                    showSaveError = cashbackOutcome is Outcome.Error,
                    showSuccess = cashbackOutcome is Outcome.Success,
                )
            }
            startDismissAlertJob()
        }
    }

    private fun validateEmailFromCoroutine(email: String) {
        // Validation runs on every change and the email is stored even when invalid; isValidEmail
        // records the result.
        val isValidEmail = cashbackInteractor.isValid(email)
        updateState {
            it.copy(
                email = email,
                isValidEmail = isValidEmail,
            )
        }
    }

    override suspend fun handleIntent(
        state: CashbackEmailModelState,
        intent: CashbackEmailEvent,
    ) {
        when (intent) {
            CashbackEmailEvent.OnSaveClicked -> {
                handleExternalEvent(CashbackEmailEffect.NavigateBack)
            }

            is CashbackEmailEvent.OnSuccessDismissed -> {
                // Uses the email already held in state, not a value carried by the intent.
                updateCashbackAccount(state.email)
            }

            is CashbackEmailEvent.OnEmailChanged ->
                validateEmailFromCoroutine(intent.email)

            is CashbackEmailEvent.OnErrorDismissed -> {
                awaitInitialLoad()
            }
        }
    }

    override fun mapToViewState(currentState: CashbackEmailModelState): CashbackEmailViewState {
        val commonState = currentState.commonState.toCommonViewState()
        // isInitialLoadOngoing is true only for the Active or Inactive load states, and false for
        // every other state.
        return CashbackEmailViewState(
            commonState = commonState,
            email = currentState.email,
            isSavingEmail = currentState.isSavingEmail,
            showSaveError = currentState.showSaveError,
            showSuccess = currentState.showSuccess,
            isInitialLoadOngoing = commonState
                .dataLoadState.let { it is DataLoadState.Active || it is DataLoadState.Inactive },
            isValidEmail = currentState.isValidEmail,
        )
    }

    override fun onDetached() {
        super.onDetached()
        // Cancelling here stops a pending clear from updating state after the view is detached.
        dismissAlertJob?.cancel()
        dismissAlertJob = null
    }

    /**
     * Succeeds only when both the user fetch and the token fetch succeed. A missing paypalEmail is
     * validated as an empty string, and the token value is passed to the analytics event as
     * tenantId.
     */
    override suspend fun loadWithFlag(flag: Boolean): Outcome<Unit, Unit> =
        cashbackInteractor.fetchUser()
            .fold({ user ->
                cashbackInteractor.fetchToken()
                    .flatMap { tenantId ->
                        validateEmailFromCoroutine(user.paypalEmail ?: "")
                        viewModelDependencies.analytics.track(
                            AnalyticsEvent.CashbackEmailViewEvent(
                                tenantId = tenantId,
                                timeStamp = Clock.DefaultClock.ticks(true).toString()
                            )
                        )
                        Outcome.Success(Unit)
                    }
            }, {
                Outcome.Error(Unit)
            })
            .toUnitOutcome()

    /**
     * Marks a save in progress and hides any earlier alert so an old result isn't shown during the
     * request.
     */
    private object ShowLoadingReducer : (CashbackEmailModelState) -> CashbackEmailModelState {
        override fun invoke(state: CashbackEmailModelState): CashbackEmailModelState {
            return state.copy(
                isSavingEmail = true,
                showSaveError = false,
                showSuccess = false,
            )
        }
    }

    /**
     * Hides both alerts and leaves isSavingEmail unchanged.
     */
    private object ClearAlertReducer : (CashbackEmailModelState) -> CashbackEmailModelState {
        override fun invoke(state: CashbackEmailModelState): CashbackEmailModelState {
            return state.copy(
                showSaveError = false,
                showSuccess = false,
            )
        }
    }
}
