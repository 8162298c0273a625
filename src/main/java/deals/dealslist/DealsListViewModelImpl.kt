/*
 * Wraps a DealsListViewModel, handing it to DelegatingViewModel under the deals list types.
 */
package deals.dealslist

import mvi.DelegatingViewModel

class DealsListViewModelImpl(
    vm: DealsListViewModel,
) : DelegatingViewModel<DealsListArguments, DealsListAction, DealsListViewState, DealsListEffect>(vm),
    DealsListViewModel
