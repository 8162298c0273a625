package app.productdetails2

import mvi.DelegatingViewModel

/**
 * Passes null as the delegate. dependencies is a val set to null, so it always stays null.
 */
class ProductDetailsScreenViewModel protected constructor() :
    DelegatingViewModel<ProductDetailsScreenArguments, ProductDetailsScreenEvent, ProductDetailsScreenViewState, Any>(
        viewModel = null,
    ) {
    val dependencies: ProductDetailsScreenDependencies? = null
}
