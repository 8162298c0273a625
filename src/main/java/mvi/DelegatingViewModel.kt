/*
 * Wraps an MVI model as an Android ViewModel, delegating its interface to it and detaching the
 * model once the ViewModel is cleared.
 */
package mvi

import androidx.lifecycle.ViewModel

open class DelegatingViewModel<TArgs : ModelArgs, TIntent : ModelIntent, TViewState : ViewState, TExternalEvent : ExternalEvent>(
  private val model: MviModel<TArgs, TIntent, TViewState, TExternalEvent>
) : ViewModel(), MviModel<TArgs, TIntent, TViewState, TExternalEvent> by model {
  // Read from the model on every access
  override val viewState get() = model.viewState
  /**
   * Captured once at construction, unlike viewState.
   */
  override val externalEventFlow = model.externalEventFlow

  override fun onCleared() {
    model.detach()
    super.onCleared()
  }
}
