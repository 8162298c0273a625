/*
 * Supplies the starting model state: empty fields, no error and no login running.
 */
package login

import mvi.ModelStateFactory

object LoginInitialState : ModelStateFactory<SampleModelState> {
    override fun create(): SampleModelState = SampleModelState()
}
