/*
 * Maps model state to view state and processes intents against state.
 */
package mvi

interface ModelIntentHandler<TModelState : BaseModelState, TArgs : ModelArgs, TIntent : ModelIntent, TViewState : ViewState> {
    fun mapToViewState(state: TModelState): TViewState
    suspend fun handleIntent(state: TModelState, intent: TIntent)
}
