/*
 * Runs one data load per activation and records its progress as a DataLoadState in the common part
 * of the model state, reached through key and written back through convert. activate launches an
 * attached coroutine that starts a load or, when data is already Loaded, just waits for
 * deactivation. A load sets Active, runs loadWithFlag, then on success stores Loaded, clears
 * commonError and waits for deactivation, or on failure stores Loading and waits for activation.
 * deactivate, setArgs and cancellation reset unfinished progress to Inactive, so the next activate
 * loads again.
 */
package mvi

import app.outcome.Outcome
import mvi.ModelLoader.ModelLoaderDefaults
import app.time.format.TimeFormatter
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import tracking.TrackingEvent

abstract class DataLoadingMviModel<TModelState : KeyedStore<TModelState>, TArgs : ModelArgs, TIntent : ModelIntent, TViewState : ViewStateHolder<TViewState>, TExternalEvent : ExternalEvent>
    (singleThreadDispatcher: CoroutineDispatcher, modelStateFactory: ModelStateFactory<TModelState>, private val viewModelDependencies: AnalyticsConfig)
    : BaseMviModel<TModelState, TArgs, TIntent, TViewState, TExternalEvent>(singleThreadDispatcher, modelStateFactory),
    ModelLoader {

    override fun activate() {
        launchAttached {
            when (dataLoadState) {
                // Loading marks a failed earlier load, so activating again retries it; Inactive
                // covers a first activation or a reset.
                DataLoadState.Loading, DataLoadState.Inactive -> startDataLoad(false)
                // Active falls to the empty branch, so a load already running is not started a
                // second time.
                DataLoadState.Loaded -> awaitDeactivation()
                else -> {}
            }
        }
        super.activate()
    }

    override fun deactivate() {
        // Only a load still in flight is reset; Loaded and Loading stay, so the next activate
        // skips or retries.
        if (dataLoadState == DataLoadState.Active) updateState2 { copy(dataLoadState = DataLoadState.Inactive) }
        super.deactivate()
    }

    override fun setArgs(args: TArgs) {
        super.setArgs(args)
        // New args make loaded data stale, so the next activate loads again.
        updateState2 { copy(dataLoadState = DataLoadState.Inactive) }
    }

    // Applies the transform to the common part of the current model state.
    private fun updateState2(transform: CommonState.() -> CommonState) =
        updateState { it.convert(currentModelState.key.transform()) }

    private suspend fun startDataLoad(isInitialLoad: Boolean) {
        try {
            updateState2 { copy(dataLoadState = DataLoadState.Active) }
            loadWithFlag(isInitialLoad)
                    .doOnSuccess {
                        updateState2 { copy(dataLoadState = DataLoadState.Loaded, commonError = null) }
                        awaitDeactivation()
                    }
                    .doOnError {
                        updateState2 { copy(dataLoadState = DataLoadState.Loading) }
                        awaitActivation()
                    }
        } catch (e: CancellationException) {
            // A cancellation after success, such as while awaiting deactivation, keeps Loaded;
            // otherwise the state drops to Inactive so a later activate restarts.
            if (dataLoadState != DataLoadState.Loaded)
                updateState2 { copy(dataLoadState = DataLoadState.Inactive) }
        }
    }

    override suspend fun fetchData() = ModelLoaderDefaults.loadDefault(this)

    open suspend fun awaitActivation() = ModelLoaderDefaults.activateDefault(this)

    open suspend fun awaitDeactivation() = ModelLoaderDefaults.deactivateDefault(this)

    /**
     * Resets progress, waits until awaitRefresh returns, then loads with isInitialLoad set to
     * true.
     */
    open suspend fun awaitInitialLoad() {
        updateState2 { copy(dataLoadState = DataLoadState.Inactive) }
        awaitRefresh()
        startDataLoad(true)
    }

    /**
     * By default forwards to fetchData, ignoring the flag; overrides can treat the initial load
     * differently.
     */
    open suspend fun loadWithFlag(isInitialLoad: Boolean): Outcome<Unit, Unit> =
        ModelLoaderDefaults.loadDefaultWithFlag(this, isInitialLoad)

    fun emitEvent(event: TrackingEvent) {
        viewModelDependencies.analytics.track(event)
    }

    open suspend fun awaitRefresh() = ModelLoaderDefaults.refreshDefault(this)

    protected val dataLoadState: DataLoadState
        get() = currentModelState.key.dataLoadState

    protected val scheduler: TimeFormatter
        get() = viewModelDependencies.dateFormatter
}
