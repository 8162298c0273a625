/*
 * Drives the rebates wallet screen: intents become navigation effects or a reload, and each load
 * fetches wallet details from the remote data source into the model state. A success overwrites
 * all three values and clears any stored error, while a failure records the error and keeps the
 * last loaded values. mapToViewState then turns the nullable model state into non-null view
 * fields.
 */
package rebates

import app.outcome.Outcome
import app.outcome.toUnitOutcome
import app.rebates.RemoteDataSource
import kotlinx.coroutines.CoroutineDispatcher
import mvi.AnalyticsConfig
import mvi.SwiftlyMviModel
import mvi.toCommonViewState

class RebatesWalletViewModel(
    singleThreadDispatcher: CoroutineDispatcher,
    viewModelDependencies: AnalyticsConfig,
    private val rebatesInteractor: RemoteDataSource,
) : HistoryScreenModel, SwiftlyMviModel<RebatesWalletModelState, NoOpEffects, RebatesWalletIntent, RebatesWalletViewState, RebatesWalletEffect>
    (
    singleThreadDispatcher = singleThreadDispatcher,
    modelStateFactory = InitialStateProvider,
    viewModelDependencies = viewModelDependencies
) {

    override suspend fun handleIntent(
        state: RebatesWalletModelState,
        event: RebatesWalletIntent
    ) {
        when (event) {
            RebatesWalletIntent.BackIntent -> handleExternalEvent(RebatesWalletEffect.NavigateBackEffect)
            RebatesWalletIntent.InfoIntent -> handleExternalEvent(RebatesWalletEffect.NavigateHomeEffect)
            // Refresh goes through awaitInitialLoad instead of fetching here.
            RebatesWalletIntent.RefreshIntent -> awaitInitialLoad()
        }
    }

    override fun mapToViewState(currentState: RebatesWalletModelState) =
        RebatesWalletViewState(
            cashback = currentState.getCashback() ?: "",
            expiringSoon = currentState.getExpiringSoon() ?: "",
            expiringSoonInCents = currentState.getExpiringSoonInCents() ?: 0,
            showExpiringSoon = currentState.getExpiringSoonInCents()?.let {
                it > 0
            } ?: false,
            commonViewState = currentState.key.toCommonViewState()
        )

    override suspend fun loadWithFlag(isRefresh: Boolean): Outcome<Unit, Unit> =
        rebatesInteractor.getDetails()
            .doOnSuccess { walletInfo ->
                updateState {
                    // Missing display fields become empty strings and missing cents become 0, so a
                    // success never leaves nulls in the state.
                    it.copy(
                        commonState = it.key.copy(commonError = null),
                        cashback = walletInfo.cashbackDisplay ?: "",
                        expiringSoon = walletInfo.expiringSoonDisplay ?: "",
                        expiringSoonInCents = walletInfo.expiringSoonInCents ?: 0,
                    )
                }
            }
            .doOnError { error ->
                updateState {
                    // Only the error changes, so the previously loaded values stay visible.
                    it.copy(commonState = it.key.copy(commonError = error))
                }
            }
            .toUnitOutcome()
}
