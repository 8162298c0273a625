package mvi

import kotlinx.coroutines.flow.Flow

/**
 * Views read state through viewStateFlow or getViewState, send input with sendIntent, and receive
 * events through the flow or a listener.
 */
interface MviModel<TArgs : ModelArgs, TIntent : ModelIntent, TViewState : ViewState, TExternalEvent : ExternalEvent> : ModelLifecycle<TArgs> {
    val viewStateFlow: Flow<TViewState>
    val externalEventFlow: Flow<TExternalEvent>
    fun subscribeExternalEvents(onExternalEvent: (event: TExternalEvent) -> Unit)
    fun reload()
    fun sendIntent(intent: TIntent)
    val viewState: TViewState
    /** The view state that a view shows until [viewStateFlow] first emits. */
    val initialViewState: TViewState get() = viewState
}
