package app.productdetails2

import mvi.DelegatingViewModel
import mvi.ExternalEvent

/**
 * Delegates to the screen's model, which also hands the sections their models (dependencies).
 */
class ProductDetailsScreenViewModel(
    val dependencies: ProductDetailsScreenDependencies,
) : DelegatingViewModel<ProductDetailsScreenArguments, ProductDetailsScreenEvent, ProductDetailsScreenViewState, ExternalEvent>(
        dependencies,
    )
