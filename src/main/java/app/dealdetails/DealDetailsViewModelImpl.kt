/*
 * Wraps another deal details model and hands it to the delegating base class.
 */
package app.dealdetails

import mvi.DelegatingViewModel
import productcarousel.ProductCarousel

class DealDetailsViewModelImpl constructor(
    private val viewModel: DealDetailsViewModel
) : DelegatingViewModel<DealDetailsArguments, DealDetailsEvent, DealDetailsViewState, DealDetailsAction>(
    viewModel
), DealDetailsViewModel {

    /**
     * A getter, not a stored copy, so each read asks the wrapped model.
     */
    override val navigation: ProductCarousel
        get() = viewModel.navigation
}
