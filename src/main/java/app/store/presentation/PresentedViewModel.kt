/*
 * Resumes the presenter on construction, after the base constructor has already subscribed to its
 * states.
 */
package app.store.presentation

import app.core2.LoadingState
import app.core2.MergeStrategy
import app.session5.ResettableSource

abstract class PresentedViewModel<
  E : LoadingState,
  P : ResettableSource<E>,
  C : MergeStrategy<E>>(
  collector: C,
  presenter: P
) : PresenterViewModel<E, P, C>(collector, presenter) {
  init {
    presenter.onResume()
  }
}
