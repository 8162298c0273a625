/*
 * Supplies the starting NPS model state: default common state, empty action and correlation ids,
 * and no prompt source.
 */
package nps

import app.prompt.model.AllowedSource
import mvi.CommonState
import mvi.ModelStateFactory

internal object NpsInitialStateProvider : ModelStateFactory<NpsModelState> {
  override fun create() = NpsModelState(CommonState(), "", "",
    AllowedSource.NONE
  )
}
