package mvi

interface ViewStateHolder<T> : ViewState {
  /**
   * Gives access to the CommonViewState behind this view state.
   */
  fun state(): CommonViewState

  /** [state] as a property, as composite view models read it. */
  val commonViewState: CommonViewState get() = state()
}
