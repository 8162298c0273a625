/*
 * Fans one parent model's lifecycle out to its child view models and folds their load states into
 * one. Activation runs the parent first and then the children, while detach and deactivate run the
 * children first and the parent last. Each setArgs call reloads every child, subscribes to its
 * events and hands it arguments from createChildArguments. After attach, a coroutine combines the
 * view state flows of the children that expose a common view state.
 */
package composite

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import mvi.Arguments
import mvi.BaseModelState
import mvi.BaseMviModel
import mvi.CommonViewState
import mvi.DataLoadState
import mvi.ExternalEvent
import mvi.ModelIntent
import mvi.ModelStateFactory
import mvi.MviViewModel
import mvi.ViewState
import mvi.ViewStateCommon

/**
 * ViewModel that is composite of multiple [MviViewModel]s. Lifecycle calls and arguments are passed
 * on to the [childViewModels], their external events go to [onChildExternalEvent] and their
 * common view states are combined and passed to [onCommonViewStateChanged].
 */
abstract class CompositeViewModel<TModelState : BaseModelState,
        TArgs : Arguments,
        TIntent : ModelIntent,
        TViewState : ViewState,
        TExternalEvent : ExternalEvent>(
        private val childViewModels: List<MviViewModel<out Arguments, *, *, *>>,
        singleThreadDispatcher: CoroutineDispatcher,
        modelStateFactory: ModelStateFactory<TModelState>)
    : BaseMviModel<TModelState, TArgs, TIntent, TViewState, TExternalEvent>(singleThreadDispatcher, modelStateFactory) {

    override fun activate() {
        super.activate()

        childViewModels.forEach(MviViewModel<out Arguments, *, *, *>::activate)
    }

    override fun detach() {
        childViewModels.forEach(MviViewModel<out Arguments, *, *, *>::detach)

        super.detach()
    }

    override fun deactivate() {
        childViewModels.forEach(MviViewModel<out Arguments, *, *, *>::deactivate)

        super.deactivate()
    }

    override fun onAttached(args: TArgs) {
        super.onAttached(args)

        launchAttached{ observeChildrenCommonViewState() }
    }

    override fun setArgs(args: TArgs) {
        super.setArgs(args)

        childViewModels.forEach { childViewModel ->
            childViewModel.reload()
            childViewModel.subscribeExternalEvents{ e -> onChildExternalEvent(e) }
            // The child is typed with an out-projected argument type, so setArgs cannot take an
            // Arguments value until this unchecked cast removes the projection.
            @Suppress("UNCHECKED_CAST")
            childViewModel as MviViewModel<Arguments, *, *, *>
            childViewModel.setArgs(createChildArguments(childViewModel, args))
        }
    }

    /**
     * Called once per child on every setArgs, after that child has been reloaded and subscribed,
     * to map the composite arguments to that child's arguments.
     */
    protected abstract fun createChildArguments(childViewModel: MviViewModel<Arguments, *, *, *>, compositeArgs:TArgs): Arguments

    /**
     * The filter checks each child's current view state once, when observation starts. The combine
     * then emits only after every kept flow has emitted at least once, and emits again whenever
     * any of them changes.
     */
    private suspend fun observeChildrenCommonViewState() = combine(childViewModels
            .filter { it.viewState is ViewStateCommon<*> }
            .map { it.viewStateFlow }) { viewStates ->
        val commonViewStates = viewStates.map { (it as ViewStateCommon<*>).commonViewState }
        // Priority is Active, then Loading, then all Loaded, else Inactive. For example, Loaded
        // and Loading give Loading, Active and Loading give Active, and Loaded and Inactive give
        // Inactive.
        if (commonViewStates.any { it.dataLoadState == DataLoadState.Active }) {
            CommonViewState(dataLoadState = DataLoadState.Active)
        } else if (commonViewStates.any { it.dataLoadState == DataLoadState.Loading }) {
            // Only this branch keeps an error: the first non-null error from any child, even a
            // child that is not loading.
            CommonViewState(
                    dataLoadState = DataLoadState.Loading,
                    commonDisplayError = commonViewStates.find { it.commonDisplayError != null }?.commonDisplayError
            )
        } else if (commonViewStates.all { it.dataLoadState == DataLoadState.Loaded }) {
            CommonViewState(dataLoadState = DataLoadState.Loaded)
        } else {
            CommonViewState(dataLoadState = DataLoadState.Inactive)
        }
    }.collect {onCommonViewStateChanged(it)}

    /**
     * Called on each change of combined common view state of all child view models
     */
    protected open fun onCommonViewStateChanged(commonViewState: CommonViewState) {}

    /**
     * Receives the external events of every child, untyped, so implementations must tell them
     * apart by type.
     */
    abstract fun onChildExternalEvent(externalEvent: ExternalEvent)
}
