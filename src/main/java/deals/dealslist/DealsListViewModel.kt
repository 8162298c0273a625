package deals.dealslist

import mvi.MviModel

/**
 * Base interface for the Deals List model.
 */
interface DealsListViewModel : MviModel<DealsListArguments, DealsListAction, DealsListViewState, DealsListEffect>
