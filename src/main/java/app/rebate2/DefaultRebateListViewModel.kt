/*
 * A view model for a list of rebates that turns user events into state changes, remote calls and
 * analytics events, and maps model state into a view state. handleIntent sends each RebateEvent to
 * a private handler. loadWithFlag fetches the list chosen by the list type that setArgs stored,
 * then a count, and saves both with shortened dates. Clipping moves a rebate's status to Clipping
 * and then to Clipped, Available or ClipError. The category filter set by handleSearch is applied
 * only in mapToViewState, so the stored list stays unfiltered.
 */
package app.rebate2

import app.outcome.Outcome
import app.outcome.toUnitOutcome
import app.rebate.telemetry.RebateTelemetryEvent
import app.rebate2.RebateListArguments.ListType.CategoryListType
import app.rebate2.RebateListArguments.ListType.DefaultListType
import app.rebate2.RebateListArguments.ListType.SavedListType
import app.rebates.RemoteDataSource
import app.rebates2.Rebate
import app.rebates2.RebateStatus
import app.remote.error.ServerErrorKind
import kotlinx.datetime.LocalDate
import app.util.Clock
import app.util.mapMatching
import kotlinx.coroutines.CoroutineDispatcher
import mvi.AnalyticsConfig
import mvi.SwiftlyMviModel
import mvi.toCommonViewState

/**
 * rebatesInteractor serves every remote call here. viewModelDependencies goes both to the base
 * model and to the analytics tracking calls.
 */
internal class DefaultRebateListViewModel(
    private val rebatesInteractor: RemoteDataSource,
    singleThreadDispatcher: CoroutineDispatcher,
    private val viewModelDependencies: AnalyticsConfig
) :
    SwiftlyMviModel<RebateListModelState, RebateListArguments, RebateEvent, RebateViewState, RebateAction>(
        singleThreadDispatcher, RebateListModelStateFactory, viewModelDependencies
    ), RebateListComponent {

    /** Private Handler Methods */

    /** User has attempted to clip a rebate */
    private suspend fun handleRebateClipSelected(intent: RebateEvent.Select) {

        val rebate = intent.rebate

        // The name lookup only feeds telemetry. Its outcome is dropped, so if it fails no attempt
        // event is sent and the clip still goes ahead.
        rebatesInteractor
            .getName()
            .doOnSuccess { retailerShortName ->
                viewModelDependencies.analytics.track(
                    RebateTelemetryEvent.DealsClipAttemptEvent(
                        rebate.category, rebate.rebateId, retailerShortName,
                        currentModelState.selectedUserStore,
                        timeStamp = Clock.currentTimeMillis().toString()
                    )
                )
            }

        // The status becomes Clipping before the remote call, so the view shows the in-progress
        // state while the call is awaited.
        updateRebateStatus(rebate, RebateStatus.Clipping)

        // Attempt to clip
        rebatesInteractor.getStatus(rebate.rebateId)
            .doOnSuccess {
                // On success only this rebate's entry becomes Clipped. The rest of the list is
                // left as loaded.
                updateRebateStatus(rebate, RebateStatus.Clipped)
            }
            .doOnError { error ->
                if (error is ServerErrorKind) {

                    // A ServerErrorKind error puts the rebate back to Available and then asks for
                    // a Refresh, so the list is reloaded rather than left showing a failed clip.
                    updateRebateStatus(rebate, status = RebateStatus.Available)

                    handleExternalEvent(RebateAction.Refresh)

                } else {
                    // Any other error marks the rebate ClipError and sends a failure telemetry
                    // event.
                    updateRebateStatus(rebate, RebateStatus.ClipError)

                    rebatesInteractor
                        .getName()
                        .doOnSuccess { retailerShortName ->
                            viewModelDependencies.analytics.track(
                                RebateTelemetryEvent.DealsClipFailEvent(
                                    categoryId = rebate.category,
                                    couponId = rebate.rebateId,
                                    tenantId = retailerShortName,
                                    storeNumber = currentModelState.selectedUserStore,
                                    timeStamp = Clock.currentTimeMillis().toString()
                                )
                            )
                        }
                }
            }
            .toUnitOutcome()
    }

    private suspend fun handleRebatePressed(intent: RebateEvent.Add) {

        val rebate = intent.rebate

        rebatesInteractor
            .getName()
            .doOnSuccess { name ->
                viewModelDependencies.analytics.track(
                    RebateTelemetryEvent.DealsCardClickEvent(
                        rebate.category, rebate.rebateId, name, currentModelState.selectedUserStore,
                        timeStamp = Clock.currentTimeMillis().toString()
                    )
                )
            }

        // Selection is sent out as a SelectRebate action carrying only the rebate id. The model
        // state is not changed here.
        val action = RebateAction.SelectRebate(rebate.rebateId)
        handleExternalEvent(action)
    }

    /**
     * A seen rebate only produces a view telemetry event. Nothing in the state changes.
     */
    private suspend fun handleRebateSeen(intent: RebateEvent.Remove) {
        val rebate = intent.rebate
        rebatesInteractor
            .getName()
            .doOnSuccess { retailerShortName ->
                viewModelDependencies.analytics.track(
                    RebateTelemetryEvent.DealsCardViewEvent(
                        rebate.category, rebate.rebateId, retailerShortName,
                        currentModelState.selectedUserStore,
                        timeStamp = Clock.currentTimeMillis().toString()
                    )
                )
            }
    }

    /**
     * Load does not fetch directly. It sends an Initialize action. Close waits on
     * awaitInitialLoad.
     */
    override suspend fun handleIntent(state: RebateListModelState, intent: RebateEvent) {
        when (intent) {
            is RebateEvent.SelectTaxonomy ->
                handleSearch(intent)
            is RebateEvent.Add -> handleRebatePressed(intent)
            is RebateEvent.Remove -> handleRebateSeen(intent)
            RebateEvent.Load -> {
                handleExternalEvent(RebateAction.Initialize)
            }
            RebateEvent.Close -> awaitInitialLoad()
            is RebateEvent.Select -> handleRebateClipSelected(intent)
        }
    }

    /**
     * The filter is applied each time state is mapped. For example, with filter "12" only rebates
     * whose category equals "12" appear; with a null filter the whole stored list appears.
     */
    override fun mapToViewState(currentState: RebateListModelState): RebateViewState {
        val id = currentState.rebateId
        val filterId = currentState.rebateListCategoryIdFilter
        val list =
            if (filterId != null) {
                currentState.rebatesList
                    .filter { rebate ->
                        rebate.category == filterId
                    }
            } else {
                currentState.rebatesList
            }

        return RebateViewState(
            commonViewState = currentState.commonState.toCommonViewState(),
            rebateId = id,
            rebateInfo = list
        )
    }

    /** Update Args (pass listType) */
    override fun setArgs(args: RebateListArguments) {
        // The base arguments are set first, and then listType is copied into state. loadWithFlag
        // reads listType to pick a source, so it must be set before loading.
        super.setArgs(args)
        updateState {
            it.copy(
                listType = args.listType
            )
        }
    }

    /**
     * Perform the requested rebates list loading operation.
     * This loads the list no matter what the [refresh] flag is.
     */
    override suspend fun loadWithFlag(refresh: Boolean): Outcome<Unit, Unit> {
        // Each list type calls a different interactor method. Whatever is fetched replaces the
        // whole stored list.
        val listOutcome = when (currentModelState.listType) {
            is DefaultListType -> rebatesInteractor.getAllUsers()
            is CategoryListType -> rebatesInteractor.getGroups()
            is SavedListType -> rebatesInteractor.getUsers()
        }

        // The list call and the count call are chained. Both must succeed to yield the pair (list,
        // count), and an error from either becomes the single Outcome.Error. So a failed count
        // fails the load even when the list arrived.
        return listOutcome
            .fold(
                onSuccess = { list ->
                    rebatesInteractor
                        .getCount()
                        .map { storeNumber -> Outcome.Success(list to storeNumber) }
                        .mapError { error -> Outcome.Error(error) }
                },
                onError = { error -> Outcome.Error(error) }
            )
            .doOnSuccess { (list, count) ->
                updateState {
                    // Both date fields are shortened once, at load time, so mapToViewState works
                    // on already formatted strings.
                    val rebates =
                        list
                            .map { rebate ->
                                rebate.copy(
                                    endDate = shortDate(rebate.endDate),
                                    expirationDate = shortDate(rebate.expirationDate)
                                )
                            }

                    // The count is stored as text: 42 becomes "42", and a null count is stored as
                    // an empty string.
                    currentModelState.copy(
                        rebatesList = rebates,
                        selectedUserStore = count?.toString() ?: ""
                    )
                }
            }
            .doOnError { error ->
                updateState { state ->
                    currentModelState.copy(
                        commonState =
                        state.commonState.copy(
                            commonError = error
                        )
                    )
                }
            }
            .toUnitOutcome()
    }

    // Dates are shown as MM/dd; an unparsable date is kept as the raw server string.
    private fun shortDate(date: String): String =
        try {
            // LocalDate.parse takes ISO text, so a value ending in -07-09 becomes 07/09. Any parse
            // or format failure falls into the catch.
            scheduler.formatLocalDate(localDate = LocalDate.parse(date), pattern = "MM/dd")
        } catch (e: Exception) {
            date
        }

    /**
     * Filter the list by the selected taxonomy node; "*" clears the filter
     */
    private fun handleSearch(intent: RebateEvent.SelectTaxonomy) {
        // "*" clears the filter by storing null. Any other node id, such as "12", is stored as is
        // and matched against rebate categories in mapToViewState.
        updateState {
            it.copy(
                rebateListCategoryIdFilter =
                if (intent.selectedTaxonomyNodeId != "*")
                    intent.selectedTaxonomyNodeId
                else
                    null
            )
        }
    }

    /** Update rebates list with single update/copy */
    private fun updateRebateStatus(rebate: Rebate, status: RebateStatus) {
        // Entries are matched by rebateId, with the predicate reading each list element's own
        // rebateId. Only matched entries are copied with the new status, and the list keeps its
        // order.
        updateState { state ->
            state.copy(
                rebatesList =
                state.rebatesList
                    .mapMatching(
                        predicate = { rebateId == rebate.rebateId },
                        transform = { copy(status = status) }
                    )
            )
        }
    }

    companion object {

    }
}
