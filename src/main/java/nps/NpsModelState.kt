/*
 * Holds NPS screen state keyed by its CommonState; convert swaps in a new common state through
 * copy, keeping the ids and source unchanged.
 */
package nps

import app.prompt.model.AllowedSource
import mvi.CommonState
import mvi.KeyedStore

data class NpsModelState(
  val commonState: CommonState,
  val actionId: String,
  val correlationId: String,
  val promptSource: AllowedSource
): KeyedStore<NpsModelState> {
  override val key: CommonState
    get() = commonState

  override fun convert(commonState: CommonState): NpsModelState {
    return copy(commonState = commonState)
  }
}
