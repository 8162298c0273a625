/*
 * Supplies the initial deal detail state, with every field at its default.
 */
package app.dealdetails

import mvi.ModelStateFactory

object DealDetailModelStateFactory : ModelStateFactory<DealDetailModelState> {
    override fun create(): DealDetailModelState {
        return DealDetailModelState()
    }
}
