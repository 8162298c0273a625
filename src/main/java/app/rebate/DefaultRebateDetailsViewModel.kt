/*
 * Drives the details screen for a single rebate. onAttached stores the rebate id and deeplink, and
 * loadWithFlag uses that id to fetch the rebate, a count and a boolean in sequence, then stores
 * them in model state and sends a view telemetry event. handleIntent turns each intent into an
 * external event or into the clip flow, which moves the rebate status through Clipping to Clipped,
 * Available or ClipError. mapToViewState flattens the model state into view state, substituting
 * defaults for missing rebate fields. onAttached must run before loadWithFlag, since the load
 * reads rebateId from state.
 */
package app.rebate

import app.outcome.Outcome
import app.outcome.toUnitOutcome
import app.rebate.telemetry.RebateTelemetryEvent
import app.rebates.RemoteDataSource
import app.rebates2.RebateState
import app.rebates2.RebateStatus
import app.remote.error.ServerErrorKind
import app.util.Clock
import kotlinx.datetime.LocalDate
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import mvi.AnalyticsConfig
import mvi.DataLoadState
import mvi.SwiftlyMviModel
import mvi.toCommonViewState

class DefaultRebateDetailsViewModel(
    private val rebatesInteractor: RemoteDataSource,
    singleThreadDispatcher: CoroutineDispatcher,
    private val viewModelDependencies: AnalyticsConfig
) : SwiftlyMviModel<RebateDetailsModelState, RebateDeeplink, RebateCategoryState, RebateDetailsViewState, RebateListState>(
    singleThreadDispatcher,
    RebateDetailsInitialState,
    viewModelDependencies
), RebateFeature {

    private var refreshJob: Job? = null

    /**
     * Each of the four intent cases is handled separately: Idle emits a Loading external event,
     * Failed awaits awaitInitialLoad, Loading checks the flag, and Selected starts a clip.
     */
    override suspend fun handleIntent(state: RebateDetailsModelState, intent: RebateCategoryState) {
        when (intent) {
            RebateCategoryState.Idle -> handleExternalEvent(RebateListState.Loading)
            RebateCategoryState.Failed -> awaitInitialLoad()
            RebateCategoryState.Loading -> handleCashbackEmailSelected()
            is RebateCategoryState.Selected -> handleRebateClipSelected(intent)
        }
    }

    private suspend fun handleCashbackEmailSelected() {
        // A true flag emits Error and a false flag emits Empty; a failed lookup emits nothing,
        // because only success is handled.
        rebatesInteractor.getFlag().doOnSuccess {
            if (it) handleExternalEvent(RebateListState.Error)
            else handleExternalEvent(RebateListState.Empty)
        }
    }

    private suspend fun handleRebateClipSelected(intent: RebateCategoryState.Selected) {
        // The attempt event is tracked only if getName succeeds, but the clip request goes ahead
        // either way.
        rebatesInteractor.getName().doOnSuccess {

            viewModelDependencies.analytics.track(
                RebateTelemetryEvent.RebateDetailsClipAttemptEvent(
                    intent.category,
                    intent.rebateId,
                    it,
                    currentModelState.selectedUserStore,
                    Clock.currentTimeMillis().toString()
                )
            )
        }
        // Copying through a null rebateInfo keeps it null, so every status change here does
        // nothing until a rebate has been loaded.
        updateState {
            it.copy(rebateInfo = it.rebateInfo?.copy(status = RebateStatus.Clipping))
        }
        rebatesInteractor.getStatus(intent.rebateId)
            .doOnSuccess {
                updateState {
                    it.copy(rebateInfo = it.rebateInfo?.copy(status = RebateStatus.Clipped))
                }
            }
            .doOnError {
                // A ServerErrorKind failure puts the status back to Available and emits Empty; any
                // other failure marks ClipError and tracks a fail event.
                if (it is ServerErrorKind) {
                    handleExternalEvent(RebateListState.Empty)
                    updateState {
                        it.copy(rebateInfo = it.rebateInfo?.copy(status = RebateStatus.Available))
                    }
                } else {
                    updateState {
                        it.copy(rebateInfo = it.rebateInfo?.copy(status = RebateStatus.ClipError))
                    }
                    rebatesInteractor.getName().doOnSuccess { th ->
                        viewModelDependencies.analytics.track(
                            RebateTelemetryEvent.RebateDetailsClipFailEvent(
                                intent.category,
                                intent.rebateId,
                                th,
                                currentModelState.selectedUserStore,
                                Clock.currentTimeMillis().toString()
                            )
                        )
                    }
                }
            }
            .toUnitOutcome()
    }

    /**
     * Maps each RebateState value to the RebateBadge of the same name, one to one.
     */
    private fun RebateState.mapBadgeType(): RebateBadge {
        return when (this) {
            RebateState.ExpiringSoon -> RebateBadge.ExpiringSoon
            RebateState.New -> RebateBadge.New
            RebateState.Featured -> RebateBadge.Featured
            RebateState.None -> RebateBadge.None
        }
    }

    override fun mapToViewState(currentState: RebateDetailsModelState) =
        RebateDetailsViewState(
            currentState.commonState.toCommonViewState(),
            currentState.rebateId,
            currentState.rebateInfo?.category ?: "",
            currentState.rebateInfo?.state?.mapBadgeType() ?: RebateBadge.None,
            currentState.rebateInfo?.imageDetailsUrl ?: "",
            currentState.rebateInfo?.brand ?: "",
            currentState.rebateInfo?.valueDisplay ?: "",
            try {
                // LocalDate.parse needs an ISO date. A missing endDate parses "", which throws, so
                // the catch shows "". An endDate in another format is shown exactly as stored.
                scheduler.formatLocalDate(LocalDate.parse(currentState.rebateInfo?.endDate ?: ""), "MM/dd")
            } catch (e: Exception) {
                currentState.rebateInfo?.endDate ?: ""
            },
            currentState.rebateInfo?.termsAndConditions ?: "",
            currentState.isCashbackEmailSet,
            currentState.rebateInfo?.longDescription ?: "",
            currentState.rebateInfo?.status ?: RebateStatus.Unknown
        )

    override fun onAttached(args: RebateDeeplink) {
        super.onAttached(args)
        // rebateId stored here is the key loadWithFlag later passes to getUser.
        updateState { it.copy(rebateId = args.rebateId, deeplinkUri = args.deeplinkUri) }
    }

    override fun onDetached() {
        super.onDetached()
        // The job is cleared after cancelling, so a later detach does not cancel it a second time.
        refreshJob?.cancel()
        refreshJob = null
    }

    /**
     * Sets the load state to Active, then chains getUser, getCount and getActive. The first
     * failure short-circuits to an Error carrying that failure; otherwise the result is a Triple
     * of the rebate, the count and the boolean.
     */
    override suspend fun loadWithFlag(flag: Boolean): Outcome<Unit, Unit> {
        updateState { it.copy(commonState = it.commonState.copy(dataLoadState = DataLoadState.Active)) }
        return rebatesInteractor.getUser(currentModelState.rebateId).fold({ rebate ->
            rebatesInteractor.getCount().fold({ count ->
                rebatesInteractor.getActive().map { enabled ->
                    Outcome.Success(Triple(rebate, count, enabled))
                }.mapError { Outcome.Error(it) }
            }, { Outcome.Error(it) }).mapError { Outcome.Error(it) }
        }, { Outcome.Error(it) }).doOnError {
            // The failure is kept in commonError and the rest of the model state is left
            // unchanged.
            updateState { state ->
                currentModelState.copy(commonState = state.commonState.copy(commonError = it))
            }
        }.doOnSuccess { (rebate, count, email) ->
            rebatesInteractor.getName().doOnSuccess { tenantId ->
                if (viewModelDependencies.enabled && currentModelState.deeplinkUri.isNotBlank()) {
                    // The deeplink view event is sent only when the config is enabled and a
                    // non-blank deeplinkUri was attached; otherwise the plain view event is sent.
                    viewModelDependencies.analytics.track(
                        RebateTelemetryEvent.RebateDetailsDeepLinkViewEvent(
                            rebate.category,
                            rebate.rebateId,
                            tenantId,
                            count?.toString() ?: "",
                            Clock.currentTimeMillis().toString(),
                            currentModelState.deeplinkUri
                        )
                    )
                }
                else {
                    viewModelDependencies.analytics.track(
                        RebateTelemetryEvent.RebateDetailsViewEvent(
                            rebate.category,
                            rebate.rebateId,
                            tenantId,
                            count?.toString() ?: "",
                            Clock.currentTimeMillis().toString()
                        )
                    )
                }
            }
            // The count is stored as text, so a null count becomes "". The boolean from getActive
            // becomes isCashbackEmailSet.
            updateState {
                currentModelState.copy(
                    rebateInfo = rebate,
                    isCashbackEmailSet = email,
                    selectedUserStore = count?.toString()?:""
                )
            }
        }.toUnitOutcome()
    }

    companion object {

    }
}
