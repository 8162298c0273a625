/*
 * Wraps a DealsHomeViewModel, hands it to DelegatingViewModel and exposes the same interface.
 */
package deals.home

import mvi.DelegatingViewModel

class DealsHomeViewModelWrapper(private val viewModel: DealsHomeViewModel) :
    DelegatingViewModel<DealsHomeArgs, DealsHomeEvent, DealsHomeViewState, DealsHomeAction>(viewModel),
    DealsHomeViewModel
