/*
 * Drives the cashback balance screen. Loading fetches the wallet account and then the user's
 * email, and stores both in model state; mapToViewState derives the displayed values and flags
 * from that state. A cashout fetches a token and a count, records an attempt event, then asks for
 * a status, and either refreshes the screen or shows an error alert. That alert hides itself after
 * a delay through one shared job, which is restarted on each new error and cancelled on detach.
 */
package cashback2

import app.analytics.event.AnalyticsEvent
import app.outcome.Outcome
import app.outcome.toUnitOutcome
import app.remote.error.ApiError
import app.util.Clock
import cashback.IdentityError
import cashback.IdentityRepository
import errormapping.toDialogType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import mvi.AnalyticsConfig
import mvi.SwiftlyMviModel
import mvi.CommonDisplayError
import mvi.toCommonViewState

internal class CashbackBalanceViewModel(
    private val cashbackInteractor: IdentityRepository,
    singleThreadDispatcher: CoroutineDispatcher,
    private val viewModelDependencies: AnalyticsConfig,
) : SwiftlyMviModel<
    CashbackBalanceModelState,
    DeeplinkAction,
    CashbackEffect,
    CashbackBalanceViewState,
    CashbackAction
    >(singleThreadDispatcher, CashbackBalanceStateProvider, viewModelDependencies),
    CashbackBalanceContract
{
    companion object {}

    // Missing wallet data falls back to empty text and zero cents, which also turns both green
    // flags off; for example, cashbackInCents 250 gives isWalletGreenColor true, while 0 or a null
    // wallet gives false. Cashout is enabled only when the stored PayPal email is non-null and not
    // blank, so "  " disables it.
    override fun mapToViewState(currentState: CashbackBalanceModelState): CashbackBalanceViewState {
        val commonViewState = currentState.commonState.toCommonViewState()
        val wallet = currentState.walletDetails
        val isCashoutEnabled = !currentState.userCashbackEmail?.paypalEmail.isNullOrBlank()
        return CashbackBalanceViewState(
            commonViewState = commonViewState,
            expiringSoonList = wallet?.expiringSoonList ?: emptyList(),
            cashbackDisplay = wallet?.cashbackDisplay ?: "",
            expiringSoonDisplay = wallet?.expiringSoonDisplay ?: "",
            isCashoutEnabled = isCashoutEnabled,
            cashoutProgress = currentState.cashoutProgress,
            cashbackInCents = wallet?.cashbackInCents ?: 0,
            expiringSoonInCents = wallet?.expiringSoonInCents ?: 0,
            isRefreshing = currentState.isRefreshing,
            isWalletGreenColor = (wallet?.cashbackInCents ?: 0) > 0,
            isWalletCashbackErrorVisible = currentState.showCashoutAlertError,
            isExpiringSoonGreenColor = (wallet?.expiringSoonInCents ?: 0) > 0,
        )
    }

    override suspend fun handleIntent(
        state: CashbackBalanceModelState,
        effect: CashbackEffect,
    ) {
        // Two effects are only turned into external actions, while the cashout and initial-load
        // branches run inside this suspend call, so it returns only after that work finishes.
        when (effect) {
            CashbackEffect.CashbackEffectCopyEmail -> {
                handleExternalEvent(CashbackAction.CashbackActionCashout)
            }
            CashbackEffect.CashbackEffectOpenWallet -> {
                handleExternalEvent(CashbackAction.CashbackActionDismiss)
            }
            CashbackEffect.CashbackEffectShowError -> {
                invokeCashout()
            }
            CashbackEffect.CashbackEffectDismiss -> {
                awaitInitialLoad()
            }
        }
    }

    // The stored deeplink URI is read later by invokeGetBalanceDetails to choose which view event
    // to track.
    override fun onAttached(args: DeeplinkAction) {
        super.onAttached(args)
        updateState { modelState ->
            modelState.copy(deeplinkUri = args.deeplinkUri)
        }
    }

    override fun onDetached() {
        super.onDetached()
        // Cancelling stops a pending auto-hide from updating state after detach; clearing the
        // field leaves no stale job for startDismissAlertJob to cancel.
        dismissAlertJob?.cancel()
        dismissAlertJob = null
    }

    // The email is fetched only after the balance succeeds, so the result is the email outcome or
    // Error(Unit) from a failed balance load. isRefreshing is reset to false after either result.
    override suspend fun loadWithFlag(isRefreshing: Boolean): Outcome<Unit, Unit> {
        updateState { it.copy(isRefreshing = isRefreshing) }
        val outcome = invokeGetBalanceDetails().fold(
            onSuccess = {
                invokeGetUserEmail()
            },
            onError = { Outcome.Error(Unit) }
        )
        updateState { it.copy(isRefreshing = false) }
        return outcome
    }

    private suspend fun invokeCashout() {
        // Clears any alert left from an earlier failure before the new attempt starts.
        updateState { it.copy(cashoutProgress = CashoutProgress.CashoutProgressInProgress, showCashoutAlertError = false) }
        // Token, count and status are requested in that order, each only after the previous
        // succeeded. Token or count failures go to showCashoutResult, which tracks no fail event;
        // a null count is sent as an empty storeId.
        cashbackInteractor.fetchToken().fold(
            onSuccess = { cashbackToken ->
                cashbackInteractor.fetchCount().fold(
                    onSuccess = { cashbackCount ->
                        viewModelDependencies.analytics.track(
                            AnalyticsEvent.CashoutClickAttemptEvent(
                                tenantId = cashbackToken,
                                timeStamp = Clock.now().toString(),
                                storeId = cashbackCount?.toString().orEmpty()
                            )
                        )
                        cashbackInteractor.fetchStatus()
                            .doOnSuccess {
                                updateState{ it.copy(cashoutProgress = CashoutProgress.CashoutProgressIdle) }
                                handleExternalEvent(CashbackAction.CashbackActionRefresh)
                            }.doOnError { error ->
                                viewModelDependencies.analytics.track(
                                    AnalyticsEvent.CashoutClickFailEvent(
                                        tenantId = cashbackToken,
                                        timeStamp = Clock.now().toString(),
                                        storeId = cashbackCount?.toString().orEmpty()
                                    )
                                )
                                // The auto-hide job starts here, so the alert shown below is
                                // cleared about 4000 ms later unless a newer error restarts the
                                // timer.
                                startDismissAlertJob()
                                updateState{
                                    it.copy(
                                        cashoutProgress = CashoutProgress.CashoutProgressError(
                                            error.toDialogType() ?: CommonDisplayError.Generic.DEFAULT
                                        ),
                                        showCashoutAlertError = true,
                                    )
                                }
                            }
                    },
                    onError = ::showCashoutResult
                )
            },
            onError = ::showCashoutResult
        )
    }

    // The wallet is stored as soon as the account loads, before the token call. The fold's success
    // value is the token outcome, so a token failure still makes this return an error, yet it
    // keeps the stored wallet and sets no commonError.
    private suspend fun invokeGetBalanceDetails(): Outcome<Unit, Unit> {
        val balanceDetails = cashbackInteractor.fetchAccount().fold(
            onSuccess = { cashbackWalletDetails ->
                updateState { it.copy(walletDetails = cashbackWalletDetails) }
                cashbackInteractor.fetchToken().doOnSuccess { cashbackToken ->
                    val modelState =  currentModelState
                    // A deeplink view is tracked only when the flag is on and onAttached stored a
                    // non-blank URI; for example, a URI with the flag off still tracks
                    // CashbackCashoutViewEvent.
                    if (viewModelDependencies.enabled && modelState.deeplinkUri.isNotBlank()) {
                        viewModelDependencies.analytics.track(
                            AnalyticsEvent.DeepLinkViewEvent(
                                tenantId = cashbackToken,
                                deeplinkUri = modelState.deeplinkUri,
                                timeStamp = Clock.now().toString()
                            )
                        )
                    } else {
                        viewModelDependencies.analytics.track(
                            AnalyticsEvent.CashbackCashoutViewEvent(
                                tenantId = cashbackToken,
                                timeStamp = Clock.now().toString()
                            )
                        )
                    }
                }
            },
            onError = { error ->
                updateState { it.copy(commonState = it.commonState.copy(commonError = error)) }
                Outcome.Error(Unit)
            }
        )
        return balanceDetails.toUnitOutcome()
    }

    // A successful fetch stores the email that enables cashout in mapToViewState. On failure, only
    // an IdentityAuthError keeps its commonError; any other error writes null, clearing an earlier
    // common error.
    private suspend fun invokeGetUserEmail(): Outcome<Unit, Unit> {
        return (
            cashbackInteractor.fetchUser()
                .doOnSuccess { userCashbackEmail ->
                    updateState {
                        it.copy(
                            userCashbackEmail = userCashbackEmail
                        )
                    }
                }.doOnError { error ->
                    updateState {
                        it.copy(
                            commonState = it.commonState.copy(commonError = (error as? IdentityError.IdentityAuthError)?.commonError)
                        )
                    }
                }
        ).toUnitOutcome()
    }

    // Holds the one pending alert auto-hide; it is replaced on each new error and cancelled in
    // onDetached.
    private var dismissAlertJob: Job? = null

    // Hides the cashout error alert after a short delay.
    private fun startDismissAlertJob() {
        // Cancelling first restarts the window, so two quick failures keep the alert visible for
        // 4000 ms after the second one.
        dismissAlertJob?.cancel()
        dismissAlertJob = launchActive {
            delay(4000)
            // If this job was cancelled during the delay, it stops here instead of hiding an alert
            // that a newer job now owns.
            dismissAlertJob?.ensureActive()
            updateState { it.copy(showCashoutAlertError = false) }
        }
    }

    // Used as the onError handler for the token and count steps; it sets the same error state as a
    // failed status call, and returning Outcome.Error keeps the fold result types aligned.
    private fun showCashoutResult(error: ApiError): Outcome.Error<ApiError> {
        startDismissAlertJob()
        updateState {
            it.copy(
                cashoutProgress = CashoutProgress.CashoutProgressError(
                    error.toDialogType() ?: CommonDisplayError.Generic.DEFAULT
                ),
                showCashoutAlertError = true,
            )
        }
        return Outcome.Error(error)
    }
}
