/*
 * Supplies the starting model state: all defaults, with no age-verification result yet.
 */
package deals.home

import mvi.ModelStateFactory

internal object DealsHomeInitialState : ModelStateFactory<DealsHomeModelState> {
    override fun create(): DealsHomeModelState {
        return DealsHomeModelState()
    }
}
