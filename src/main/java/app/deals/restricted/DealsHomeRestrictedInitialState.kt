/*
 * Supplies the starting model state, with every field left at its default.
 */
package app.deals.restricted

import mvi.ModelStateFactory

internal object DealsHomeRestrictedInitialState : ModelStateFactory<DealsHomeRestrictedModelState> {
    override fun create(): DealsHomeRestrictedModelState {
        return DealsHomeRestrictedModelState()
    }
}
