package mvi

interface ViewStateHolder<T> : ViewState {
  /**
   * Gives access to the CommonViewState behind this view state.
   */
  fun state(): CommonViewState
}
