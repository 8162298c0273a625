/*
 * View state for a product description, where description may be null; state() returns the shared
 * common view state unchanged.
 */
package app.productdescription

import mvi.CommonViewState
import mvi.ViewStateHolder

data class ProductDescriptionViewState(
    override val commonViewState: CommonViewState,
    val description: String?
) : ViewStateHolder<ProductDescriptionViewState> {

    override fun state(): CommonViewState {
        return commonViewState
    }
}
