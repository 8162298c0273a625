package app.cashback.sent

import app.outcome.Outcome
import app.outcome.toUnitOutcome
import cashback.IdentityRepository
import kotlinx.coroutines.CoroutineDispatcher
import mvi.AnalyticsConfig
import mvi.SwiftlyMviModel
import mvi.toCommonViewState

/**
 * Implementation of [CashbackSentViewModel]: it receives the actions of the screen and
 * turns them into a new state or effect.
 */
class DefaultCashbackSentViewModel(
    private val cashbackInteractor: IdentityRepository,
    singleThreadDispatcher: CoroutineDispatcher,
    viewModelDependencies: AnalyticsConfig
) : SwiftlyMviModel<CashbackSentModelState, CashbackSentIntent, CashbackSentAction, CashbackSentViewState, CashbackSentEffect>(
    singleThreadDispatcher, CashbackSentInitialState, viewModelDependencies
), CashbackSentViewModel {

    /**
     * Maps each action to the navigation effect it triggers.
     *
     * @param state current model state
     * @param action the action sent by the view
     */
    override suspend fun handleIntent(state: CashbackSentModelState, action: CashbackSentAction) {
        // Both actions only emit a navigation effect and leave the state unchanged. Since the
        // sealed class has just these two, every action emits exactly one effect.
        if (action == CashbackSentAction.Back) {
            handleExternalEvent(CashbackSentEffect.NavigateBack)
        } else if (action == CashbackSentAction.Done) {
                handleExternalEvent(CashbackSentEffect.NavigateHome)
        }
    }

    /**
     * Final method, transforms all the data (State) to the Screen (ViewState)
     *
     * @param currentState Pass the current ModelState and return a new ViewState with the updated data.
     */
    override fun mapToViewState(currentState: CashbackSentModelState) = CashbackSentViewState(currentState.key.toCommonViewState(), currentState.cashbackEmail)

    /**
     * Fetches the user and stores the cashback email in the state
     *
     * @return [app.outcome.Outcome] of the fetch, mapped to [Unit]
     */
    override suspend fun loadWithFlag(userInitiated: Boolean): Outcome<Unit, Unit> =
        cashbackInteractor.fetchUser().doOnSuccess { userCashbackEmail ->
            updateState {
                // A null paypalEmail is stored as an empty string, the same as the initial value.
                // On failure the state is left unchanged, and either way the fetched user is
                // dropped from the returned outcome.
                it.copy(cashbackEmail = userCashbackEmail.paypalEmail ?: "")
            }
        }.toUnitOutcome()
}
