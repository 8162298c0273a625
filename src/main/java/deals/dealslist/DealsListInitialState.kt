package deals.dealslist

import mvi.ModelStateFactory

/**
 * Creates the initial state for [DealsListViewModel]
 */
internal object DealsListInitialState : ModelStateFactory<DealsListModelState> {

    /**
     * Returns the initial state.
     */
    override fun create(): DealsListModelState = DealsListModelState()
}
