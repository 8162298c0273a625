/*
 * Base for MVI models that keep one model state, map it to a view state, and publish view states
 * and one-off external events as flows. Callers move each model through a lifecycle: setArgs
 * attaches it, activate and deactivate toggle the active phase, and detach ends it. Work runs in
 * two coroutine scopes on the given single-thread dispatcher. One scope lives until detach, and
 * the other loses its children on each deactivate. Intents go to handleIntent, which changes state
 * through updateState, and each update runs under a mutex so successive updates apply in sequence.
 */
package mvi

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex

abstract class BaseMviModel<
        TModelState : BaseModelState,
        TArgs : ModelArgs,
        TIntent : ModelIntent,
        TViewState : ViewState,
        TExternalEvent : ExternalEvent
        >(
    singleThreadDispatcher: CoroutineDispatcher,
    modelStateFactory: ModelStateFactory<TModelState>
) : MviModel<TArgs, TIntent, TViewState, TExternalEvent>,
    ModelLifecycle<TArgs>,
    ModelIntentHandler<TModelState, TArgs, TIntent, TViewState> {

    // Lives until the model is detached.
    private val attachedScope = CoroutineScope(
        singleThreadDispatcher + SupervisorJob(),
    )

    // Cancelled whenever the model is deactivated.
    private val activeScope = CoroutineScope(
        singleThreadDispatcher + SupervisorJob(),
    )

    // Serializes updateState coroutines so each one reads the state the previous one wrote.
    private val stateMutex = Mutex()
    // Holds only the collectors started by subscribeExternalEvents, which reload cancels and
    // forgets.
    private val jobs = mutableListOf<Job>()
    private var modelState: TModelState = modelStateFactory.create()

    private val _viewStateFlow = MutableStateFlow<TViewState>(
        mapToViewState(currentModelState)
    )

    // With no replay, an event emitted while nobody collects is lost, and emit suspends until the
    // current collectors take it.
    private val _externalEventFlow = MutableSharedFlow<TExternalEvent>()

    protected val currentModelState: TModelState
        get() = modelState

    final override var lifecycleState: LifecycleState = LifecycleState.UNATTACHED
        private set

    override val viewStateFlow: Flow<TViewState>
        get() = _viewStateFlow

    override val externalEventFlow: Flow<TExternalEvent>
        get() = _externalEventFlow

    override val viewState: TViewState
        get() = _viewStateFlow.value

    override val isAttached get() = lifecycleState != LifecycleState.UNATTACHED

    override fun setArgs(args: TArgs) {
        lifecycleState = LifecycleState.ATTACHED
        onAttached(args)
    }

    override fun activate() {
        // Throws IllegalStateException unless setArgs ran and detach has not been called since.
        check(lifecycleState != LifecycleState.UNATTACHED) {
            "onActive() called before onViewAttached()"
        }

        lifecycleState = LifecycleState.ACTIVE
        onActivated()
    }

    open fun onDetached() {
    }

    override fun detach() {
        lifecycleState = LifecycleState.UNATTACHED
        onDetached()
        // Cancels the jobs in both scopes, so work started with launchAttached or launchActive
        // stops.
        activeScope.coroutineContext.cancel()
        attachedScope.coroutineContext.cancel()
    }

    override fun subscribeExternalEvents(onEvent: (TExternalEvent) -> Unit) {
        jobs.add(
            launchAttached {
                externalEventFlow.collect { onEvent(it) }
            }
        )
    }

    override fun deactivate() {
        // Deactivating an unattached model does nothing, so it cannot move back to ATTACHED.
        if (lifecycleState == LifecycleState.UNATTACHED) return

        lifecycleState = LifecycleState.ATTACHED
        onDeactivated()
        // cancelChildren leaves activeScope usable, so launchActive works again after the next
        // activate.
        activeScope.coroutineContext.cancelChildren()
    }

    open fun onDeactivated() {
    }

    override fun reload() {
        for (job in jobs) {
            job.cancel()
        }
        jobs.clear()
    }

    protected fun updateState(stateUpdate: (TModelState) -> TModelState): Job {
        return launchAttached {
            stateMutex.lock()
            try {
                val newState = stateUpdate(modelState)
                // If mapToViewState throws, modelState keeps its old value; the model holds the new state
                // before the view shows it, so a caller reacting to the view reads the same state.
                val viewState = mapToViewState(newState)
                modelState = newState
                _viewStateFlow.value = viewState
            } finally {
                stateMutex.unlock()
            }
        }
    }

    // afterUpdate runs only once the new model state and view state are stored, because it waits
    // on the update job.
    protected fun updateStateAfter(
        stateUpdate: (TModelState) -> TModelState,
        afterUpdate: suspend () -> Unit
    ) {
        launchAttached {
            updateState(stateUpdate).join()
            afterUpdate()
        }
    }

    protected fun handleExternalEvent(externalEvent: TExternalEvent): Job {
        return launchAttached {
            _externalEventFlow.emit(externalEvent)
        }
    }

    protected fun launchActive(
        block: suspend () -> Unit
    ): Job {
        return activeScope.launch {
            block()
        }
    }

    protected fun launchAttached(
        block: suspend () -> Unit
    ): Job {
        return attachedScope.launch {
            block()
        }
    }

    override fun sendIntent(intent: TIntent) {
        launchAttached {
            // handleIntent gets the state as it stands when this coroutine runs, which may already
            // include earlier queued updates.
            handleIntent(modelState, intent)
        }
    }

    open fun onAttached(args: TArgs) {
    }

    open fun onActivated() {
    }
}
