/*
 * Wraps the common view state that the NPS model maps from its model state.
 */
package nps

import mvi.CommonViewState
import mvi.ViewStateHolder

public class NpsViewState(
  commonViewState: CommonViewState
) : ViewStateHolder<NpsViewState> {
  val state: CommonViewState = commonViewState

  override fun state() = state
}
